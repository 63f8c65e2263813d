package unnamed;

/**
 * Replaces the models an NPC is built from; overrideId tells the overridden builds apart in the
 * model cache.
 */
public class ModelOverride {

	/**
	 * The models built in place of the definition's own; overrideId goes with them.
	 */
	public int[] modelIds;
	public int overrideId;
}
