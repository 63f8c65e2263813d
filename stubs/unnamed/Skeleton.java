package unnamed;

/**
 * Stand-in for the renderer's skeletal animation data. The stand-in renderer loads none, so load
 * finds none and the sequences take their no-skeleton path.
 */
public class Skeleton {

	public SkeletonTransform transform;

	public static Skeleton load(int id) {
		return null;
	}

	public boolean isShowing() {
		return false;
	}
}
