package unnamed;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One output channel: pulls blocks of 256 frames from its stream and writes them out. This base
 * player is the silent one that runs where no device opens: it takes as many frames as the output
 * rate has played since it started, so its streams move at the real pace, and drops them.
 */
public class AudioPlayer {
	/** The task that pumps the channels on the executor's thread, once started. */
	public static SoundChannelTask soundSystem;
	public static ScheduledExecutorService executor;

	/**
	 * Sized once, from stereoEnabled at creation: 256 ints in mono, 512 in stereo.
	 */
	public int[] samples = new int[256 * (SoundManager.stereoEnabled ? 2 : 1)];
	public int capacity = 256;
	public int bufferSize = 16384;
	PcmStream stream;
	private long startTime;
	private long framesTaken;

	/** Prepares the output before it is opened. */
	public void init() throws Exception {
	}

	/** Opens the output with room for the given number of frames. */
	public void open(int bufferSize) throws Exception {
	}

	/** How many frames the output can take now. */
	protected int available() {
		long now = System.nanoTime();
		// The first call starts the clock and so reports no frames.
		if (this.startTime == 0L) {
			this.startTime = now;
		}
		// Frames due since start minus those already taken. For example, at 22050 Hz, half a
		// second in with 8192 taken gives 11025 - 8192 = 2833.
		return (int)((now - this.startTime) * SoundManager.sampleRate / 1000000000L - this.framesTaken);
	}

	/** Writes the first frames of the samples to the output. */
	protected void write(int[] samples, int frames) {
	}

	/** Drops what the output holds but has not played yet. */
	public void discard() {
	}

	/**
	 * Synchronized with process, so a stream swap never lands in the middle of a block.
	 */
	public final synchronized void setStream(PcmStream stream) {
		this.stream = stream;
	}

	/** Called from the game loop and from the pump thread alike. */
	public final synchronized void process() {
		int frames = this.available();
		// In stereo the array holds interleaved pairs, so 512 ints make one block of 256 frames.
		int block = this.samples.length / (SoundManager.stereoEnabled ? 2 : 1);
		if (frames > this.bufferSize) {
			// Fallen behind by more than the output holds: the surplus is skipped, not played.
			if (this.stream != null) {
				this.stream.skip(frames - this.bufferSize);
			}
			// Skipped frames count as taken even with no stream, so the count stays in step with
			// the clock.
			this.framesTaken += frames - this.bufferSize;
			frames = this.bufferSize;
		}

		// A remainder smaller than one block waits for the next call, since available() reports it
		// again.
		for (; frames >= block; frames -= block) {
			// Cleared before each block, so with no stream the block written is silence.
			Arrays.fill(this.samples, 0);
			if (this.stream != null) {
				this.stream.mix(this.samples, 0, block);
			}
			this.write(this.samples, block);
			this.framesTaken += block;
		}
	}
}
