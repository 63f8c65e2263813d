package unnamed;

import net.runelite.rs.api.RSRawSound;

/**
 * Signed 8-bit mono samples at a sample rate, with a loop window in samples (empty when the
 * start is not below the end).
 */
public class RawSound implements RSRawSound {
	public int sampleRate;
	/**
	 * Signed bytes, -128 to 127. resample replaces the array rather than writing into it.
	 */
	public byte[] samples;
	public int start;
	public int end;
	/** Where new streams of this sound begin; SoundManager.resetNode rewinds it to 0. */
	public int position;

	public RawSound(int sampleRate, byte[] samples, int start, int end) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.start = start;
		this.end = end;
	}

	/** Converts the samples and the loop window to the resampler's rate, in place. */
	public RawSound resample(Resampler resampler) {
		// A null resampler or equal rates leave the sound as it is and return the same object.
		if (resampler != null && resampler.fromRate != resampler.toRate) {
			this.samples = resampler.resample(this.samples);
			// Loop points scale with the samples: from 22050 to 44100, a start of 100 becomes 200.
			this.start = resampler.scale(this.start);
			this.end = resampler.scale(this.end);
			this.position = resampler.scale(this.position);
			this.sampleRate = resampler.toRate;
		}
		return this;
	}
}
