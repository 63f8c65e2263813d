package unnamed;

import java.util.Random;

/**
 * One voice of a sound effect: an oscillator whose frequency and level follow two envelopes.
 */
public class SoundTrack {
	SoundEnvelope pitch;
	SoundEnvelope volume;
	int duration;
	int start;

	/**
	 * Layout: the pitch envelope in full (its shape byte is the waveform, 1 square, 2 sine, 3 saw,
	 * 4 noise; its start and end are the frequencies in Hz at levels 0 and 65535), the volume
	 * envelope's segments (levels are the amplitude, 65535 at full scale), then the duration and
	 * the start in milliseconds, an unsigned short each.
	 */
	final void decode(Buffer buffer) {
		this.pitch = new SoundEnvelope();
		this.pitch.decode(buffer);
		this.volume = new SoundEnvelope();
		this.volume.decodeSegments(buffer);
		this.duration = buffer.readUnsignedShort();
		this.start = buffer.readUnsignedShort();
	}

	/**
	 * The track's samples at 22050 Hz, 16-bit; the envelopes are spread over all of them, which
	 * cover ms milliseconds.
	 */
	final int[] synthesize(int samples, int ms) {
		int[] out = new int[samples];
		// Seeded by the sample count, so a track makes the same noise each time it is synthesized.
		Random noise = new Random(samples);
		this.pitch.reset();
		this.volume.reset();
		// The phase is the fraction of a cycle done, 65536 to a cycle.
		int phase = 0;

		for (int i = 0; i < samples; ++i) {
			// The pitch level from 0 to 65535 moves the frequency linearly from start to end.
			long frequency = this.pitch.start + (long)(this.pitch.end - this.pitch.start) * this.pitch.nextLevel(samples) / 65535L;
			// Halved so full scale, 65535, becomes 32767.
			int amplitude = this.volume.nextLevel(samples) >> 1;
			int wave;
			switch (this.pitch.shape) {
				case 1:
					wave = phase < 32768 ? 32767 : -32767;
					break;
				case 2:
					wave = (int)(Math.sin(phase * Math.PI / 32768.0) * 32767.0);
					break;
				case 3:
					wave = phase - 32768;
					break;
				case 4:
					// nextInt(65535) gives 0 to 65534, so the noise runs from -32767 to 32767.
					wave = noise.nextInt(65535) - 32767;
					break;
				default:
					wave = 0;
			}

			// A wave of up to 32767 times an amplitude of up to 32767, shifted down 15 bits, stays
			// within 16 bits.
			out[i] = (int)((long)wave * amplitude >> 15);
			// The phase moves frequency / 22050 of a cycle each sample: 441 Hz adds 1310, about 50
			// samples a cycle; the mask wraps it.
			phase = (int)((phase + (frequency << 16) / 22050L) & 65535L);
		}

		return out;
	}
}
