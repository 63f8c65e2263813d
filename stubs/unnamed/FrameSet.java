package unnamed;

import net.runelite.rs.api.RSFrame;
import net.runelite.rs.api.RSFrames;

/**
 * Stand-in for the renderer's animation frames of one group. The stand-in renderer loads no
 * frames, so load finds none and the sequences take their no-frame path.
 */
public class FrameSet implements RSFrames {

	public static FrameSet load(int group) {
		return null;
	}

	public boolean isFrameShowing(int frame) {
		return false;
	}

	@Override
	public RSFrame[] getFrames() {
		return new RSFrame[0];
	}
}
