/*
 * Mixes the active patch channels of a MidiPlayer into a PCM buffer one block at a time. mix and
 * skip walk the pending list, let the bank skip channels, and split each block at a channel's
 * samplesLeft, passing the rest to the bank's renderChannel until it returns true. For channels
 * whose patchFlags has the 4 bit set and whose loopCount is negative, writeSamples and
 * advanceChannel keep a 20-bit phase and, each time it wraps, start a new SoundStream on the same
 * buffer. The old stream fades out, and writeSamples hands it to mixBuffer while it still sounds,
 * which is mixed first on each block.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPatchStream extends PcmStream implements RSMusicPatchPcmStream {
	MidiPlayer bank;
	/**
	 * Its single cursor is shared by peekStream, nextStream, mix and skip, so one walk at a time.
	 */
	LinkedNodeList pending;
	/**
	 * Holds old streams still fading after a phase wrap.
	 */
	StreamMixer mixBuffer;

	MusicPatchStream(MidiPlayer bank) {
		this.pending = new LinkedNodeList();
		this.mixBuffer = new StreamMixer();
		this.bank = bank;
	}

	void writeSamples(PatchChannel channel, int[] samples, int offset, int length, int end) {
		int step;
		int fadeLimit;
		SoundStream previous;
		if ((this.bank.patchFlags[channel.midiChannel] & 4) != 0 && channel.loopCount < 0) {
			// Phase counts 1048576 (1 << 20) units per cycle; step is the advance per output
			// sample.
			step = this.bank.patchRate[channel.midiChannel] / SoundManager.sampleRate;
			while (true) {
				// Rounds up the samples left before a wrap: step 1000 and phase 1048000 give 1575
				// / 1000 = 1.
				int samplesToWrap = (step + 1048575 - channel.phase) / step;
				if (samplesToWrap > length) {
					channel.phase += step * length;
					break;
				}

				channel.stream.mix(samples, offset, samplesToWrap);
				offset += samplesToWrap;
				length -= samplesToWrap;
				// Subtracting one full cycle keeps the overshoot past the wrap.
				channel.phase += step * samplesToWrap - 1048576;
				int fadeSamples = SoundManager.sampleRate / 100;
				// The fade lasts at most 1/100 second and at most the samples of a quarter cycle
				// (262144 = 1048576 / 4).
				fadeLimit = 262144 / step;
				if (fadeLimit < fadeSamples) {
					fadeSamples = fadeLimit;
				}

				previous = channel.stream;
				if (this.bank.patchLoop[channel.midiChannel] == 0) {
					channel.stream = SoundStream.create(channel.buffer, previous.getRate(), previous.getVolume(), previous.getPan());
				} else {
					// With patchLoop set, the new stream starts silent and fades in to the old
					// volume, crossfading with the old stream.
					channel.stream = SoundStream.create(channel.buffer, previous.getRate(), 0, previous.getPan());
					this.bank.restartPatch(channel, channel.patch.loopOffsets[channel.slot] < 0);
					channel.stream.setFadeIn(fadeSamples, previous.getVolume());
				}

				if (channel.patch.loopOffsets[channel.slot] < 0) {
					channel.stream.setNumLoops(-1);
				}

				previous.setFadeOut(fadeSamples);
				// The old stream is mixed to end, the end of the whole block, not just this
				// segment.
				previous.mix(samples, offset, end - offset);
				if (!previous.isFinished()) {
					this.mixBuffer.addStream(previous);
				}
			}
		}

		channel.stream.mix(samples, offset, length);
	}

	void advanceChannel(PatchChannel channel, int length) {
		int samplesToWrap;
		if ((this.bank.patchFlags[channel.midiChannel] & 4) != 0 && channel.loopCount < 0) {
			int step = this.bank.patchRate[channel.midiChannel] / SoundManager.sampleRate;
			samplesToWrap = (step + 1048575 - channel.phase) / step;
			// Phase advances and wraps to 20 bits at once; after a wrap the new stream skips only
			// phase / step samples, the part past the wrap.
			channel.phase = step * length + channel.phase & 1048575;
			if (samplesToWrap <= length) {
				if (this.bank.patchLoop[channel.midiChannel] == 0) {
					channel.stream = SoundStream.create(channel.buffer, channel.stream.getRate(), channel.stream.getVolume(), channel.stream.getPan());
				} else {
					channel.stream = SoundStream.create(channel.buffer, channel.stream.getRate(), 0, channel.stream.getPan());
					this.bank.restartPatch(channel, channel.patch.loopOffsets[channel.slot] < 0);
				}

				if (channel.patch.loopOffsets[channel.slot] < 0) {
					channel.stream.setNumLoops(-1);
				}

				length = channel.phase / step;
			}
		}

		channel.stream.skip(length);
	}

	@Override
	public PcmStream peekStream() {
		PatchChannel channel = (PatchChannel)this.pending.first();
		if (channel == null) {
			return null;
		} else {
			// A first channel with no stream falls through to the next channel that has one.
			return channel.stream != null ? channel.stream : this.nextStream();
		}
	}

	@Override
	public PcmStream nextStream() {
		PatchChannel channel;
		do {
			channel = (PatchChannel)this.pending.next();
			if (channel == null) {
				return null;
			}
		} while(channel.stream == null);

		return channel.stream;
	}

	@Override
	protected int getLoopOffset() {
		return 0;
	}

	@Override
	protected void mix(int[] samples, int offset, int length) {
		this.mixBuffer.mix(samples, offset, length);
		PatchChannel channel = (PatchChannel)this.pending.first();

		while(true) {
			while(channel != null) {
				if (this.bank.shouldSkipChannel(channel)) {
					channel = (PatchChannel)this.pending.next();
				} else {
					int channelOffset = offset;
					int channelLength = length;

					while(true) {
						// A block that fits in samplesLeft is written whole; otherwise the rest
						// goes to renderChannel until it returns true or what remains fits.
						if (channelLength <= channel.samplesLeft) {
							this.writeSamples(channel, samples, channelOffset, channelLength, channelLength + channelOffset);
							channel.samplesLeft -= channelLength;
							break;
						}

						// end is passed so that a stream fading out at a wrap covers the rest of
						// the block.
						this.writeSamples(channel, samples, channelOffset, channel.samplesLeft, channelLength + channelOffset);
						channelOffset += channel.samplesLeft;
						channelLength -= channel.samplesLeft;
						if (this.bank.renderChannel(channel, samples, channelOffset, channelLength)) {
							break;
						}
					}

					channel = (PatchChannel)this.pending.next();
				}
			}

			return;
		}
	}

	@Override
	protected void skip(int length) {
		this.mixBuffer.skip(length);
		PatchChannel channel = (PatchChannel)this.pending.first();

		while(true) {
			while(true) {
				while(channel != null) {
					if (this.bank.shouldSkipChannel(channel)) {
						channel = (PatchChannel)this.pending.next();
					} else {
						int channelLength = length;

						while(true) {
							if (channelLength <= channel.samplesLeft) {
								this.advanceChannel(channel, channelLength);
								channel.samplesLeft -= channelLength;
								break;
							}

							this.advanceChannel(channel, channel.samplesLeft);
							channelLength -= channel.samplesLeft;
							// Passes null samples so renderChannel advances the channel without
							// writing output.
							if (this.bank.renderChannel(channel, null, 0, channelLength)) {
								break;
							}
						}

						channel = (PatchChannel)this.pending.next();
					}
				}
				return;
			}
		}
	}
}
