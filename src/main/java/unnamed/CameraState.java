package unnamed;

import com.fenrobex.Client;

/**
 * The size of the canvas the main component interface is laid out in.
 */
public class CameraState {
	/**
	 * Taken from Client at class load; later resizes must be written here, since If3Position reads
	 * these.
	 */
	public static int canvasWidth = Client.WIDTH;
	public static int canvasHeight = Client.HEIGHT;
	/** The camera's place in the scene. */
	public static int cameraX, cameraY;
	/** The size of the view the legacy interfaces keep their tooltips and bank inside: the whole canvas. */
	public static int viewportWidth = Client.WIDTH, viewportHeight = Client.HEIGHT;
}
