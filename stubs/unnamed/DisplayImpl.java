// Stand-in for the implementation behind the client's 3D display: it keeps the brightness.
package unnamed;

public class DisplayImpl {

	public float brightness = 1.0F;

	public void setBrightness(float value) {
		brightness = value;
	}
}
