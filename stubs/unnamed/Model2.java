package unnamed;

import net.runelite.rs.api.RSFrames;
import net.runelite.rs.api.RSModel;

/**
 * Stand-in for the renderer's lit model. It holds no geometry: its copies are new empty models
 * and its animation and transforms do nothing.
 */
public class Model2 extends Renderable implements RSModel {

	public boolean forcePriority;

	public Model2 copy(boolean shareAlpha) {
		return new Model2();
	}

	public Model2 toSharedModel(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model2 toSharedFrameModel(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model2 toSharedInterpolatedModel(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model2 toSharedSpotAnimModel(boolean shareAlpha) {
		return copy(shareAlpha);
	}

	public Model2 contourGround(int[][] heights, int x, int y, int z, boolean copy, int type) {
		return this;
	}

	public void animate(FrameSet frames, int frame) {
	}

	public void animateMasked(FrameSet frames, int frame, int[] groups, boolean inGroups) {
	}

	public void animateBlended(FrameSet frames, int frame, FrameSet frames2, int frame2, int[] groups) {
	}

	public void interpolateFrames(RSFrames frames, int frame, FrameSet next, int nextFrame, int interval, int length) {
	}

	public void animateSkeleton(Skeleton skeleton, int frame) {
	}

	public void animateSkeletonMasked(SkeletonTransform transform, Skeleton skeleton, int frame, boolean[] mask, boolean inMask, boolean base) {
	}

	public void resetBounds() {
	}

	public void rotate90() {
	}

	public void rotate180() {
	}

	public void rotate270() {
	}

	public void rs$rotateY90Ccw() {
	}

	public void rs$rotateY270Ccw() {
	}

	public void rs$scale(int x, int y, int z) {
	}

	/** The bounds cylinder's height; a model with no geometry has none. */
	public int model_height;
	public boolean useBoundsCache = true;

	public void calculateBoundsCylinder() {
	}

	/** Draws the model in perspective at the 3D origin: a model with no geometry draws nothing. */
	public void drawFrustum(int yaw, int pitchY, int roll, int pitchX, int offsetX, int offsetY, int offsetZ) {
	}

	public void drawOrthographic(int yaw, int pitchY, int roll, int pitchX, int offsetX, int offsetY, int offsetZ, int zoom) {
	}
}
