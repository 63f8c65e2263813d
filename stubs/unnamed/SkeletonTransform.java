package unnamed;

/**
 * Stand-in for the renderer's bone transforms of a skeleton.
 */
public class SkeletonTransform {
}
