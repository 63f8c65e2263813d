package unnamed;

/**
 * Stand-in for the renderer's unlit model. It holds no geometry: its transforms do nothing, and
 * it exists when the model archive holds the model's group.
 */
public class Model extends Renderable {

	public short ambient;
	public short contrast;
	public int faceCount;
	public byte[] faceRenderPriorities;
	public boolean overridePriorities;
	/** Whether the model may be drawn, and whether it needs the depth pass first. */
	public boolean renderEnabled = true, usesDepthPass;

	public Model() {
	}

	/** A model merged from the first count parts. */
	public Model(Model[] parts, int count) {
	}

	/** A copy of source; the flags say which of its arrays the copy may share. */
	public Model(Model source, boolean shareVertices, boolean shareColors, boolean shareTextures, boolean shareAlpha) {
	}

	/** Null when the model archive does not hold the model. */
	public static Model load(int id) {
		return ArchiveLoader.isModelLoaded(id, 0) ? new Model() : null;
	}

	public Model2 light(int ambient, int contrast, int x, int y, int z) {
		return new Model2();
	}

	public Model copyShaded() {
		return new Model(this, true, true, true, true);
	}

	public Model contourGround(int[][] heights, int x, int y, int z, boolean copy, int type) {
		return this;
	}

	public void computeNormals() {
	}

	public void mirror() {
	}

	public void rotateZ(int angle) {
	}

	public void rotate90() {
	}

	public void rotate180() {
	}

	public void rotate270() {
	}

	public void translate(int x, int y, int z) {
	}

	public void scale(int x, int y, int z) {
	}

	public void recolor(short from, short to) {
	}

	public void retexture(short from, short to) {
	}

	public void setCustomMode(int mode) {
	}

	public void calculateBoundsCylinder() {
	}

	/** Draws the model at the render center, turned and offset as given; it has nothing to draw. */
	public void render(int offsetX, int offsetY, int angle, int tilt, int sin, int cos) {
	}
}
