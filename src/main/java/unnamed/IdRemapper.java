package unnamed;

/**
 * Moves ids read from the second config archive into the id ranges the client loads them from:
 * models and locs from 100000 up (as NpcDefinition's models and morphs), animations from 30000 up
 * (as SequenceDefinition and ObjectDefinition). -1, "none", passes through.
 */
public class IdRemapper {

	public static int remapModel(int id) {
		// Model 5 becomes 100005. -1 is kept so that "none" never turns into 99999.
		return id == -1 ? -1 : id + 100000;
	}

	public static int remapAnimation(int id) {
		return id == -1 ? -1 : id + 30000;
	}

	public static int remapObject(int id) {
		// Uses the same offset as models.
		return id == -1 ? -1 : id + 100000;
	}
}
