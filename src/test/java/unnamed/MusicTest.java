/*
 * Drives the client's music path with MIDI files and sound archives made in memory, stepping it as
 * the main loop would and capturing the mixed output. Each test starts from the silent state set
 * in startMusic, then checks a track's playback and length, a fade from one track to another, a
 * jingle that hands back to the track, and the saved music toggle. Two tests feed parts directly
 * instead: the patch stream's crossfade on a retriggered note, and a Vorbis codebook read from
 * hand-packed bits.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MusicTest {

	/** A MIDI file of one note per entry: {start, end} in quarter notes at 120 a minute, note 69 + 12i. */
	static byte[] midi(int[][] notes) throws Exception {
		// 480 ticks a quarter note; with no tempo event, MIDI's default of 120 a minute makes each
		// quarter note half a second.
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		Track track = sequence.createTrack();
		// Selects program 5 on channel 0, the patch filled in the instrument archive.
		track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 5, 0), 0));
		for (int i = 0; i < notes.length; ++i) {
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 69 + 12 * i, 100), notes[i][0] * 480L));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 69 + 12 * i, 0), notes[i][1] * 480L));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MidiSystem.write(sequence, 0, out);
		return out.toByteArray();
	}

	SoundTest.CapturePlayer output;

	@BeforeEach
	void startMusic() throws Exception {
		// Output runs at 22050 samples a second; the 441 samples of each tick and the 22050-sample
		// track length checked below both rest on this rate.
		SoundManager.configureOutput(22050, false, 0);
		SoundManager.effectArchive = TestArchives.archive(9, null, new byte[][] {SoundTest.effect(440, 200, 0, 0, 200)});
		// Patch 5: every note plays effect 0, which sounds A at note 69, looping while held.
		SoundManager.instrumentArchive = TestArchives.archive(12, null, new byte[][] {null, null, null, null, null, {1, 0, 127, 0, 0, 69, -1}});
		// Music groups carry names; the first track is two notes of a quarter each, the second one
		// note eight quarters long.
		SoundManager.musicArchive = TestArchives.archive(10, new String[] {"first", "scape main"}, new byte[][] {midi(new int[][] {{0, 1}, {1, 2}}), midi(new int[][] {{0, 8}})});
		SoundManager.jingleArchive = TestArchives.archive(11, null, new byte[][] {midi(new int[][] {{0, 1}})});
		SoundManager.mixer = new MidiPlayer();
		// Music state, current track and jingle flag are reset so each test starts with nothing
		// playing.
		SoundManager.musicState = 0;
		SoundManager.currentTrack = -1;
		SoundManager.jinglePlaying = false;
		ClientSettings.musicVolume = 255;
		output = new SoundTest.CapturePlayer();
		// The capture player pulls from the mixer, so whatever the sound manager starts lands in
		// output.
		output.setStream(SoundManager.mixer);
	}

	/** Ticks the music as the loop does, and plays 20 ms of it each tick. */
	void tick() {
		// Same order each tick: effects, then the music state, then the attempt to start a pending
		// track.
		SoundManager.updateSoundEffects();
		SoundManager.tickMusic();
		SoundManager.tryStartMusic();
		output.room += 441;
		output.process();
	}

	@Test
	void trackPlaysItsNotesForItsLength() {
		SoundManager.setMusicTrack(0);
		// Two ticks let the track load and start before it is checked.
		tick();
		tick();
		assertTrue(SoundManager.mixer.isPlaying());
		// Two half-second notes: one second, 22050 samples.
		while (SoundManager.mixer.isPlaying()) {
			// Mixes 256 samples at a time until the track stops, so the total is matched within
			// one such block.
			output.room = 256;
			output.process();
		}
		assertEquals(22050, output.written, 256);
		// Average loudness above 1000 a sample, so the notes were not silent.
		assertTrue(output.loudness > 22050L * 1000);
	}

	@Test
	void newTrackFadesTheOldOneOut() {
		SoundManager.setMusicTrack(1);
		tick();
		tick();
		assertEquals(255, SoundManager.mixer.getPcmStreamVolume());
		SoundManager.setMusicTrack(0);
		tick();
		// One tick into the fade the volume has dropped from 255 to 253.
		assertEquals(253, SoundManager.mixer.getPcmStreamVolume());
		// Up to 200 ticks, four seconds, for the fade to finish and the new track to start.
		for (int i = 0; i < 200 && SoundManager.musicState != 0; ++i) {
			tick();
		}
		assertEquals(0, SoundManager.musicState);
		assertEquals(255, SoundManager.mixer.getPcmStreamVolume());
		assertEquals(0, SoundManager.currentTrack);
		assertTrue(SoundManager.mixer.isPlaying());
	}

	@Test
	void jinglePlaysThenTheTrackResumes() {
		SoundManager.setMusicTrack(1);
		tick();
		tick();
		SoundManager.playJingle(0, 0);
		tick();
		tick();
		assertTrue(SoundManager.jinglePlaying);
		assertTrue(SoundManager.mixer.isPlaying());
		// The half-second jingle ends, then the track starts again.
		for (int i = 0; i < 40 && SoundManager.jinglePlaying; ++i) {
			tick();
		}
		// The loop allows 40 ticks, 0.8 s, longer than the half-second jingle.
		assertFalse(SoundManager.jinglePlaying);
		tick();
		tick();
		assertTrue(SoundManager.mixer.isPlaying());
		assertEquals(1, SoundManager.currentTrack);
	}

	/** Bits least significant first, as VorbisReader reads them. */
	static class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int count;

		/**
		 * Appends the low bits of value one at a time, lowest first, filling each byte from its
		 * lowest bit; every 8 bits make one byte written.
		 */
		Bits put(long value, int bits) {
			for (int i = 0; i < bits; ++i) {
				current |= (int)(value >> i & 1) << count;
				if (++count == 8) {
					out.write(current);
					current = 0;
					count = 0;
				}
			}
			return this;
		}

		byte[] bytes() {
			// Writes the partly filled last byte, with zeros above its used bits.
			out.write(current);
			return out.toByteArray();
		}
	}

	@Test
	void aRetriggeredNoteKeepsItsOldStreamFadingIntoTheNextBlock() {
		// Channel 0 retriggers every 256 samples (step 4096), crossfading over 64 samples.
		MidiPlayer player = new MidiPlayer();
		player.patchFlags[0] = 4;
		player.patchRate[0] = 4096 * SoundManager.sampleRate;
		PatchChannel channel = new PatchChannel();
		channel.patch = new MusicPatch();
		// -1 for both the channel's loop count and the patch's first loop offset.
		channel.loopCount = channel.patch.loopOffsets[0] = -1;
		channel.buffer = new RawSound(22050, new byte[1000], 0, 0);
		channel.stream = SoundStream.create(channel.buffer, 100, 255);
		SoundStream old = channel.stream;
		// The block ends 4 samples after the retrigger, while the old stream is still fading.
		player.patchStream.writeSamples(channel, new int[260], 0, 260, 260);
		assertSame(old, player.patchStream.mixBuffer.peekStream());
	}

	@Test
	void codebookReadsLengthsTreeAndVectors() {
		// 4 entries of 1 dimension: lengths 1, 2, 3, 3, then lookup type 2 with values 0..3 of
		// minimum 1 and delta 0.5; then the codewords 0, 10, 110, 111 read back.
		Bits bits = new Bits().put(0x564342, 24).put(1, 16).put(4, 24).put(0, 1).put(0, 1);
		// Each length is stored less one in 5 bits: 0, 1, 2, 2 give 1, 2, 3, 3.
		bits.put(0, 5).put(1, 5).put(2, 5).put(2, 5);
		// Vorbis floats are mantissa times two to the exponent less 788: mantissa 1 at 788 is 1,
		// at 787 is 0.5; a value width of 1 means 2-bit values, and the sequence flag is off.
		bits.put(2, 4).put(788L << 21 | 1, 32).put(787L << 21 | 1, 32).put(1, 4).put(0, 1);
		bits.put(0, 2).put(1, 2).put(2, 2).put(3, 2);
		// Codewords 0, then 1 0, then 1 1 0 name entries 0, 1 and 2; the last 1 1 1 is entry 3,
		// whose value 3 gives 1 + 3 × 0.5 = 2.5.
		bits.put(0, 1).put(1, 1).put(0, 1).put(1, 1).put(1, 1).put(0, 1).put(1, 1).put(1, 1).put(1, 1);
		VorbisReader.setData(bits.bytes(), 0);
		VorbisCodebook codebook = new VorbisCodebook();
		assertArrayEquals(new int[] {1, 2, 3, 3}, codebook.codewordLengths);
		assertEquals(0, codebook.decodeEntry());
		assertEquals(1, codebook.decodeEntry());
		assertEquals(2, codebook.decodeEntry());
		assertEquals(2.5F, codebook.readVector()[0]);
	}

	@Test
	void musicToggleIsSavedAndReadBack(@TempDir Path folder) {
		File file = folder.resolve("settings").toFile();
		// The preferences point at a file in the temporary folder, so each toggle is written
		// there.
		new Client().soundPreferences = new SoundPreferences(file);
		SoundManager.setMusicTrack(1);
		tick();
		tick();
		SoundManager.toggleMusic();
		tick();
		assertFalse(SoundManager.mixer.isPlaying());
		SoundPreferences read = new SoundPreferences(file);
		read.load();
		assertFalse(read.musicEnabled);
		// Toggling back writes the file again, and a second load sees music enabled.
		SoundManager.toggleMusic();
		read.load();
		assertTrue(read.musicEnabled);
	}
}
