package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.sound.midi.ShortMessage;

/**
 * Plays a MusicTrack: runs its messages at their times and sounds the notes through a
 * MusicPatchStream, with each channel's program, volume (controller 7), pan (10), expression
 * (11) and pitch bend. Controllers 16, 17 and 80 set a channel's retrigger rate (value / 16 per
 * second), its mode (64 and up: the note restarts, fading in) and turn it on (64 and up).
 */
public class MidiPlayer extends PcmStream {
	/**
	 * These arrays are indexed by MIDI channel, 0-15.
	 */
	int[] patchFlags = new int[16];
	int[] patchRate = new int[16];
	int[] patchLoop = new int[16];
	int[] initialPatches = new int[16];
	int[] programs = new int[16];
	int[] volumes = new int[16];
	int[] pans = new int[16];
	int[] expressions = new int[16];
	int[] bends = new int[16];
	final Map<Integer, MusicPatch> patches = new HashMap<>();
	final MusicPatchStream patchStream = new MusicPatchStream(this);
	MusicTrack track;
	boolean looping;
	int eventIndex;
	long position;
	int pcmStreamVolume = 255;

	public MidiPlayer() {
		this.clearAll();
	}

	/** The program a channel starts with; a program change keeps its bank (its multiple of 128). */
	public synchronized void setInitialPatch(int channel, int patch) {
		this.initialPatches[channel] = patch;
		this.programs[channel] = patch;
	}

	/** Loads the patches the track plays; false while one is not yet available. */
	public synchronized boolean loadTrack(MusicTrack track, CacheArchive archive, SoundCache cache, int rate) {
		int[] programs = this.initialPatches.clone();
		boolean loaded = true;
		for (ShortMessage message : track.messages) {
			int channel = message.getChannel();
			if (message.getCommand() == ShortMessage.PROGRAM_CHANGE) {
				// & -128 keeps the bank of the starting patch. Starting patch 260 with program 5
				// gives 256 + 5 = 261.
				programs[channel] = (this.initialPatches[channel] & -128) + message.getData1();
			} else if (message.getCommand() == ShortMessage.NOTE_ON) {
				MusicPatch patch = this.patches.get(programs[channel]);
				if (patch == null) {
					patch = MusicPatch.load(archive, programs[channel]);
					if (patch == null) {
						loaded = false;
						// The scan goes on, so one pass asks for every patch that is missing.
						continue;
					}
					this.patches.put(programs[channel], patch);
				}
				// &= still loads the samples of the remaining patches after one fails.
				loaded &= patch.loadSamples(cache, rate);
			}
		}
		return loaded;
	}

	/** Puts every channel's program and controllers back to their starting values. */
	public synchronized void clearAll() {
		for (int channel = 0; channel < 16; ++channel) {
			this.programs[channel] = this.initialPatches[channel];
			// Volume 100, pan 64 (centre), expression 127, and bend 8192, the centre of the 14-bit
			// range.
			this.volumes[channel] = 100;
			this.pans[channel] = 64;
			this.expressions[channel] = 127;
			this.bends[channel] = 8192;
			this.patchFlags[channel] = 0;
			this.patchRate[channel] = 0;
			this.patchLoop[channel] = 0;
		}
	}

	public synchronized void setPcmStreamVolume(int volume) {
		this.pcmStreamVolume = volume;
	}

	public synchronized int getPcmStreamVolume() {
		return this.pcmStreamVolume;
	}

	public synchronized void playTrack(MusicTrack track, boolean loop) {
		this.clear();
		this.track = track;
		this.looping = loop;
	}

	public synchronized boolean isPlaying() {
		return this.track != null;
	}

	/** Stops the track and silences every note. */
	public synchronized void clear() {
		this.track = null;
		this.eventIndex = 0;
		this.position = 0L;
		// Clearing both the pending notes and the fading ones silences everything at once.
		this.patchStream.pending.clear();
		this.patchStream.mixBuffer.streams.clear();
	}

	/** Drops the loaded patches. */
	public synchronized void removeAll() {
		this.patches.clear();
	}

	/** Samples from the start of the track to its next event. */
	private long nextEventPosition() {
		long micros = this.eventIndex < this.track.messages.length ? this.track.times[this.eventIndex] : this.track.length;
		// Microseconds to samples. For example, 500000 µs at 22050 Hz is 11025 samples.
		return micros * SoundManager.sampleRate / 1000000L;
	}

	private void runEvent() {
		if (this.eventIndex >= this.track.messages.length) {
			// Without the position check, a track of length 0 would loop forever inside one mix()
			// call.
			if (this.looping && this.position > 0L) {
				this.eventIndex = 0;
				this.position = 0L;
			} else {
				this.track = null;
			}
			return;
		}

		ShortMessage message = this.track.messages[this.eventIndex++];
		int channel = message.getChannel();
		int data1 = message.getData1();
		int data2 = message.getData2();
		switch (message.getCommand()) {
			case ShortMessage.NOTE_ON:
				// A repeated note first stops the old one; a NOTE_ON with velocity 0 only stops.
				this.noteOff(channel, data1);
				if (data2 > 0) {
					this.noteOn(channel, data1, data2);
				}
				break;
			case ShortMessage.NOTE_OFF:
				this.noteOff(channel, data1);
				break;
			case ShortMessage.PROGRAM_CHANGE:
				this.programs[channel] = (this.initialPatches[channel] & -128) + data1;
				break;
			case ShortMessage.PITCH_BEND:
				// Two 7-bit bytes make 14 bits. data2 64 and data1 0 give 8192, no bend.
				this.bends[channel] = data2 << 7 | data1;
				break;
			case ShortMessage.CONTROL_CHANGE:
				if (data1 == 7) {
					this.volumes[channel] = data2;
				} else if (data1 == 10) {
					this.pans[channel] = data2;
				} else if (data1 == 11) {
					this.expressions[channel] = data2;
				} else if (data1 == 16) {
					// A value of 0 counts as 1. The rate is kept as 16.16 fixed point.
					this.patchRate[channel] = Math.max(data2, 1) << 16;
				} else if (data1 == 17) {
					this.patchLoop[channel] = data2 >= 64 ? 1 : 0;
				} else if (data1 == 80) {
					// Only bit 4 changes; the other flags are kept.
					this.patchFlags[channel] = data2 >= 64 ? this.patchFlags[channel] | 4 : this.patchFlags[channel] & ~4;
				}
				break;
			default:
		}
	}

	private void noteOn(int channel, int note, int velocity) {
		MusicPatch patch = this.patches.get(this.programs[channel]);
		// A program with no patch, or a note with no sample, plays nothing.
		if (patch == null || patch.sounds[note] == null) {
			return;
		}

		PatchChannel voice = new PatchChannel();
		voice.midiChannel = channel;
		voice.slot = note;
		voice.velocity = velocity;
		voice.patch = patch;
		voice.buffer = patch.sounds[note];
		voice.loopCount = patch.loopOffsets[note];
		// renderChannel sets the real level on its first update.
		voice.stream = SoundStream.create(voice.buffer, 100, 0, this.pans[channel]);
		voice.stream.setNumLoops(voice.loopCount);
		this.patchStream.pending.addLast(voice);
	}

	/** A held note that loops fades out; any other plays on to its end. */
	private void noteOff(int channel, int note) {
		for (PatchChannel voice = (PatchChannel)this.patchStream.pending.first(); voice != null; voice = (PatchChannel)this.patchStream.pending.next()) {
			if (voice.midiChannel == channel && voice.slot == note && voice.loopCount < 0) {
				// The fade lasts a fiftieth of a second: 441 samples at 22050 Hz.
				voice.stream.setFadeOut(SoundManager.sampleRate / 50);
				// The note moves to the mix buffer to fade there. Leaving pending keeps a later
				// noteOff from hitting it again.
				this.patchStream.mixBuffer.addStream(voice.stream);
				voice.remove();
			}
		}
	}

	/** A retriggered note takes the loops it is given and the note's pitch again. */
	void restartPatch(PatchChannel voice, boolean loop) {
		voice.stream.setNumLoops(loop ? -1 : 0);
		this.applyPitch(voice);
	}

	/** A note whose stream has ended is dropped and not mixed. */
	boolean shouldSkipChannel(PatchChannel voice) {
		if (voice.stream == null || voice.stream.isFinished()) {
			voice.remove();
			return true;
		}
		return false;
	}

	/**
	 * Sets a note's level, pan and pitch from its channel, every hundredth of a second; true when
	 * the note has ended, which ends it for the block.
	 */
	boolean renderChannel(PatchChannel voice, int[] samples, int offset, int length) {
		if (voice.stream.isFinished()) {
			voice.remove();
			return true;
		}

		int channel = voice.midiChannel;
		// All at their maximum, the level equals pcmStreamVolume. For example, velocity 127,
		// volume 100, expression 127 and 255 give 255 * 100 / 127 = 200.
		long level = (long)voice.velocity * this.volumes[channel] * this.expressions[channel] * this.pcmStreamVolume / (127L * 127L * 127L);
		voice.stream.setVolume((int)Math.min(level, 255L));
		voice.stream.pan = this.pans[channel];
		this.applyPitch(voice);
		// At least 1, so a very low sample rate still moves on.
		voice.samplesLeft = Math.max(SoundManager.sampleRate / 100, 1);
		return false;
	}

	/** The note against the sample's root, and the bend of up to two semitones either way. */
	private void applyPitch(PatchChannel voice) {
		// Note 72 on root 60 with no bend gives 12 semitones. The bend range ±8192 maps to ±2.
		double semitones = voice.slot - voice.patch.rootNotes[voice.slot] + (this.bends[voice.midiChannel] - 8192) / 4096.0;
		double ratio = Math.pow(2.0, semitones / 12.0) * voice.buffer.sampleRate / SoundManager.sampleRate;
		// 16.16 fixed point: a ratio of 1 gives 65536. With 12 semitones and equal rates, the
		// ratio is 2, giving 131072.
		voice.stream.step = (int)(ratio * 65536.0);
	}

	@Override
	public PcmStream peekStream() {
		return this.patchStream;
	}

	@Override
	public PcmStream nextStream() {
		return null;
	}

	@Override
	protected int getLoopOffset() {
		return 0;
	}

	@Override
	protected synchronized void mix(int[] samples, int offset, int length) {
		while (this.track != null) {
			// Position is in samples. The block is mixed up to the next event, then the event runs
			// at its exact sample.
			int toEvent = (int)Math.min(this.nextEventPosition() - this.position, length);
			if (toEvent > 0) {
				this.render(samples, offset, toEvent);
				offset += toEvent;
				length -= toEvent;
				this.position += toEvent;
			}
			// The block is full; an event due at this position runs on the next call.
			if (length == 0) {
				return;
			}
			this.runEvent();
		}
		// After the track ends, the rest of the block still mixes the notes still sounding.
		this.render(samples, offset, length);
	}

	private void render(int[] samples, int offset, int length) {
		if (samples != null) {
			this.patchStream.mix(samples, offset, length);
		} else {
			// With no samples, the streams move on without being mixed.
			this.patchStream.skip(length);
		}
	}

	@Override
	protected void skip(int length) {
		// Skipping runs the same event timing, so notes and controllers stay in step.
		this.mix(null, 0, length);
	}
}
