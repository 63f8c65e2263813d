package unnamed;

/**
 * The sound a sequence plays at one of its frames: the effect, how often it loops, and for a
 * positional sound its range and full-volume radius in tiles (range 0: heard only by the local
 * player).
 */
public class FrameSound {

	public final int soundId;
	public final int loops;
	public final int offset;
	public final int range;
	public final int radius;

	/**
	 * Every field is final, so a frame sound never changes once built.
	 */
	public FrameSound(int soundId, int loops, int offset, int range, int radius) {
		this.soundId = soundId;
		this.loops = loops;
		this.offset = offset;
		this.range = range;
		this.radius = radius;
	}
}
