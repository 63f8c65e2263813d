// Stand-in for the client's 3D display: the render center and angle tables that model widgets
// use, and the brightness setting. Models draw nothing into the frame buffer in this stand-in.
package unnamed;

public class Display {

	/** Sine and cosine of 2048 steps per turn, scaled by 65536. */
	public static final int[] SIN_TABLE = new int[2048], COS_TABLE = new int[2048];
	public static final Display renderer = new Display(), current = renderer;
	public static int centerX, centerY;
	public static float brightness = 1.0F;

	static {
		for (int i = 0; i < 2048; i++) {
			SIN_TABLE[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024.0));
			COS_TABLE[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024.0));
		}
	}

	public final DisplayImpl impl = new DisplayImpl();

	public static void setRenderCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	/** Puts the render center back in the middle of the frame buffer. */
	public static void refresh() {
		setRenderCenter(DrawingCanvas.width / 2, DrawingCanvas.height / 2);
	}

	public static void setBrightness(float value) {
		brightness = value;
	}

	/** Ends the models drawn since the last call. */
	public void flushFrame() {
	}
}
