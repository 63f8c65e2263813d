package unnamed;

/**
 * Converts 8-bit samples from one rate to another by linear interpolation.
 */
public class Resampler {
	final int fromRate;
	final int toRate;

	public Resampler(int fromRate, int toRate) {
		this.fromRate = fromRate;
		this.toRate = toRate;
	}

	int scale(int position) {
		// Widened to long so that position times toRate cannot overflow. The result rounds down:
		// 1000 at 22050 to 44100 gives 2000.
		return (int)((long)position * this.toRate / this.fromRate);
	}

	byte[] resample(byte[] samples) {
		byte[] out = new byte[this.scale(samples.length)];
		for (int i = 0; i < out.length; ++i) {
			// Source position in 1/65536 samples, and the weight of the following sample.
			long source = ((long)i * this.fromRate << 16) / this.toRate;
			int index = (int)(source >> 16);
			int weight = (int)(source & 65535);
			// Past the last sample, the next one is taken as 0, so the final output sample leans
			// toward silence.
			int next = index + 1 < samples.length ? samples[index + 1] : 0;
			out[i] = (byte)(samples[index] + ((next - samples[index]) * weight >> 16));
		}
		return out;
	}
}
