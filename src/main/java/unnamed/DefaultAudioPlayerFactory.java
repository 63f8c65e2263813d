/*
 * create returns a new DevicePlayer on each call. init must run before open, since open uses the
 * format and frame size that init sets. write then packs the int samples into the byte buffer that
 * init sized at two bytes per sample.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Makes players that write to the sound device through javax.sound.sampled, as signed 16-bit
 * little-endian frames at SoundManager's rate. Opening throws where there is no device.
 */
public class DefaultAudioPlayerFactory implements AudioPlayerFactory {
	@Override
	public AudioPlayer create() {
		return new DevicePlayer();
	}

	static final class DevicePlayer extends AudioPlayer {
		private AudioFormat format;
		private SourceDataLine line;
		private byte[] bytes;
		private int frameBytes;

		@Override
		public void init() {
			int channels = SoundManager.stereoEnabled ? 2 : 1;
			// A frame holds one 16-bit sample per channel: 4 bytes in stereo, 2 in mono.
			this.frameBytes = channels * 2;
			this.format = new AudioFormat(SoundManager.sampleRate, 16, channels, true, false);
			this.bytes = new byte[this.samples.length * 2];
		}

		@Override
		public void open(int bufferSize) throws Exception {
			this.line = AudioSystem.getSourceDataLine(this.format);
			this.line.open(this.format, bufferSize * this.frameBytes);
			this.line.start();
		}

		@Override
		protected int available() {
			return this.line.available() / this.frameBytes;
		}

		@Override
		protected void write(int[] samples, int frames) {
			// This is the number of samples, one per channel per frame: 100 stereo frames give 100
			// * 4 / 2 = 200 samples, written as 400 bytes.
			int count = frames * this.frameBytes / 2;
			for (int i = 0; i < count; ++i) {
				// Each sample is shifted down 8 bits and clamped to the 16-bit range, then stored
				// low byte first.
				int value = Math.max(-32768, Math.min(32767, samples[i] >> 8));
				this.bytes[i * 2] = (byte)value;
				this.bytes[i * 2 + 1] = (byte)(value >> 8);
			}
			this.line.write(this.bytes, 0, count * 2);
		}

		@Override
		public void discard() {
			this.line.flush();
		}
	}
}
