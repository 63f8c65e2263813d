package unnamed;

/**
 * A source of samples for an output channel. Samples are mixed as 16-bit values shifted up by 8,
 * one int per frame in mono and left then right in stereo; lengths count frames.
 */
public abstract class PcmStream extends Node {
	/** Cleared by SoundManager.resetNode; a mixer holds an inactive stream where it stands. */
	volatile boolean active = true;
	/** The sound this stream plays, or null for a stream of streams. */
	RawSound sound;

	/** The first of this stream's own sub-streams, or null. */
	public abstract PcmStream peekStream();

	public abstract PcmStream nextStream();

	protected abstract int getLoopOffset();

	/**
	 * length counts frames, so 256 frames in stereo cover 512 ints.
	 */
	protected abstract void mix(int[] samples, int offset, int length);

	protected abstract void skip(int length);

	/** A finished stream is dropped by the mixer holding it. */
	boolean isFinished() {
		// The default never finishes. A stream with an end overrides this so that its mixer drops
		// it.
		return false;
	}
}
