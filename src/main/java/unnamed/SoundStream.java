package unnamed;

/**
 * Plays a RawSound at a rate (percent of its natural speed), a volume (0..255) and a pan (0 left,
 * 64 centre, 128 right), repeating its loop window, or the whole sound when the window is empty,
 * numLoops more times (-1 without end). The position steps in 1/65536 samples; the level is the
 * volume in 1/65536 steps while a fade moves it towards target.
 */
public class SoundStream extends PcmStream {
	int rate;
	int step;
	long position;
	int pan;
	int numLoops;
	int level;
	int target;
	int fadeStep;
	int fadeLeft;
	boolean finished;

	public static SoundStream create(RawSound raw, int rate, int volume) {
		return create(raw, rate, volume, 64);
	}

	public static SoundStream create(RawSound raw, int rate, int volume, int pan) {
		SoundStream stream = new SoundStream();
		stream.sound = raw;
		stream.rate = rate;
		// The step is source samples per output sample in 1/65536 units: a 22050 Hz sound at rate
		// 100 with 44100 Hz output steps 32768, half a sample.
		stream.step = (int)(((long)raw.sampleRate * rate << 16) / (100L * SoundManager.sampleRate));
		stream.position = (long)raw.position << 16;
		stream.pan = pan;
		stream.setVolume(volume);
		return stream;
	}

	public void setNumLoops(int loops) {
		this.numLoops = loops;
	}

	public void setVolume(int volume) {
		this.target = volume;
		// Setting the volume cancels any fade in progress.
		this.level = volume << 16;
		this.fadeLeft = 0;
	}

	public int getRate() {
		return this.rate;
	}

	/** The volume this stream plays at once any fade is done. */
	public int getVolume() {
		return this.target;
	}

	/** The pan. */
	public int getPan() {
		return this.pan;
	}

	/** Rises from the current level to volume over the given number of samples. */
	public void setFadeIn(int samples, int volume) {
		this.target = volume;
		this.fade(samples);
	}

	/** Falls to silence over the given number of samples, after which the stream is finished. */
	public void setFadeOut(int samples) {
		this.target = 0;
		this.fade(samples);
		// A zero-length fade-out ends the stream at once.
		if (this.fadeLeft == 0) {
			this.finished = true;
		}
	}

	private void fade(int samples) {
		// A negative count acts as zero and jumps straight to target.
		this.fadeLeft = Math.max(samples, 0);
		if (this.fadeLeft == 0) {
			this.level = this.target << 16;
		} else {
			// Integer division drops the remainder, e.g. 0 to 255 over 100 samples is 167116 a
			// sample; the last step sets target exactly.
			this.fadeStep = ((this.target << 16) - this.level) / this.fadeLeft;
		}
	}

	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public PcmStream peekStream() {
		return null;
	}

	@Override
	public PcmStream nextStream() {
		return null;
	}

	@Override
	protected int getLoopOffset() {
		return this.sound.start;
	}

	@Override
	protected void mix(int[] samples, int offset, int length) {
		byte[] data = this.sound.samples;
		// Without a window inside the data, the whole sound repeats.
		boolean windowed = this.sound.start < this.sound.end && this.sound.end <= data.length;
		long loopStart = windowed ? (long)this.sound.start << 16 : 0L;
		long loopEnd = windowed ? (long)this.sound.end << 16 : (long)data.length << 16;
		boolean stereo = SoundManager.stereoEnabled;

		for (int i = offset; i < offset + length && !this.finished; ++i) {
			// Checked before the read so the index never passes the data's end.
			if (this.position >= (long)data.length << 16) {
				this.finished = true;
				break;
			}

			if (samples != null) {
				// A byte from -128 to 127 times a level from 0 to 255, shifted up 8 bits.
				int value = data[(int)(this.position >> 16)] * (this.level >> 16) << 8;
				if (stereo) {
					// Pan 64 gives both sides full volume; pan 0 gives the right side none.
					samples[i * 2] += value * Math.min(128 - this.pan, 64) >> 6;
					samples[i * 2 + 1] += value * Math.min(this.pan, 64) >> 6;
				} else {
					samples[i] += value;
				}
			}

			this.position += this.step;
			if (this.numLoops != 0 && this.position >= loopEnd && loopEnd > loopStart) {
				// Taking off the window length keeps the fractional position.
				this.position -= loopEnd - loopStart;
				if (this.numLoops > 0) {
					--this.numLoops;
				}
			}

			if (this.fadeLeft > 0) {
				this.level += this.fadeStep;
				if (--this.fadeLeft == 0) {
					this.level = this.target << 16;
					// A fade that ends at zero finishes the stream.
					this.finished = this.target == 0;
				}
			}
		}

		if (this.position >= (long)data.length << 16) {
			this.finished = true;
		}
	}

	@Override
	protected void skip(int length) {
		// A null buffer moves the position, loops and fade on without writing samples.
		this.mix(null, 0, length);
	}
}
