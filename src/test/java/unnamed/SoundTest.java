package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrobex.Client;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundTest {

	/** A player whose output takes the frames a test makes room for, and keeps what it wrote. */
	static class CapturePlayer extends AudioPlayer {
		int room;
		int written;
		long loudness;

		@Override
		protected int available() {
			return room;
		}

		@Override
		protected void write(int[] samples, int frames) {
			// Shrinking room keeps later writes within what the test allowed.
			room -= frames;
			written += frames;
			for (int i = 0; i < frames; ++i) {
				loudness += Math.abs(samples[i] >> 8);
			}
		}
	}

	/**
	 * One track: a sine at hz for ms milliseconds starting at start ms, at a steady full level;
	 * the effect's loop window from loopStart to loopEnd ms.
	 */
	static byte[] effect(int hz, int ms, int start, int loopStart, int loopEnd) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeInt(hz);
		out.writeInt(hz);
		out.writeByte(2);
		out.writeInt(0);
		out.writeInt(65535 << 16);
		out.writeByte(2);
		out.writeInt(65535);
		out.writeInt(65535 << 16 | 65535);
		// ms and start are written as shorts, so they go up to 65535.
		out.writeShort(ms);
		out.writeShort(start);
		out.write(new byte[9]);
		out.writeShort(loopStart);
		out.writeShort(loopEnd);
		return bytes.toByteArray();
	}

	@BeforeEach
	void startSound() throws IOException {
		SoundManager.configureOutput(22050, false, 0);
		SoundManager.effectsBus = new StreamMixer();
		SoundManager.effectResampler = new Resampler(22050, 22050);
		// Group 0 is empty, so ids 1 and 2 are the effects. Effect 2 sounds from 40 to 90 ms.
		SoundManager.effectArchive = TestArchives.archive(9, null, new byte[][] {null, effect(440, 100, 0, 0, 0), effect(440, 50, 40, 0, 0)});
		SoundManager.clearSoundQueue();
		ClientSettings.effectVolume = 127;
		ClientSettings.ambientVolume = 127;
		// Centre of tile (10, 10): 128 units per tile plus half a tile.
		Client.localPlayer.x = 10 * 128 + 64;
		Client.localPlayer.y = 10 * 128 + 64;
	}

	static int streams() {
		int count = 0;
		// Counts the streams still in the mixer. 0 means none are playing.
		for (PcmStream stream = SoundManager.effectsBus.peekStream(); stream != null; stream = SoundManager.effectsBus.nextStream()) {
			++count;
		}
		return count;
	}

	@Test
	void synthesizedEffectSoundsForItsLength() throws IOException {
		SoundEffect effect = new SoundEffect(new Buffer(effect(440, 200, 100, 100, 300)));
		RawSound sound = effect.synthesize();
		// The track ends at 100 + 200 = 300 ms, so 22050 * 300 / 1000 = 6615 samples. The loop
		// marks fall at 100 ms (2205) and 300 ms (6615).
		assertEquals(22050 * 300 / 1000, sound.samples.length);
		assertEquals(2205, sound.start);
		assertEquals(6615, sound.end);
		int loudest = 0;
		for (int i = 0; i < 2205; ++i) {
			loudest = Math.max(loudest, Math.abs(sound.samples[i]));
		}
		assertEquals(0, loudest, "silent before the track starts");
		for (int i = 2205; i < sound.samples.length; ++i) {
			loudest = Math.max(loudest, Math.abs(sound.samples[i]));
		}
		assertTrue(loudest > 100);
		// The leading 100 ms come off as five 20 ms steps of delay.
		assertEquals(5, effect.trimLeadingSilence());
		// With the delay gone, only the 200 ms track is left: 4410 samples.
		assertEquals(22050 * 200 / 1000, effect.synthesize().samples.length);
	}

	@Test
	void queuedEffectWaitsItsDelayAndPlaysItsLoops() {
		// Effect 1 with two plays after a delay of three ticks, as the waits and mixes below show.
		SoundManager.queueSoundEffect(1, 2, 3);
		for (int tick = 0; tick < 3; ++tick) {
			SoundManager.updateSoundEffects();
			assertEquals(0, streams(), "still waiting at tick " + tick);
		}
		SoundManager.updateSoundEffects();
		assertEquals(1, streams());

		// Two plays of 100 ms: 4410 samples, then the stream leaves the mixer.
		int[] samples = new int[4410];
		// One sample short of the two plays, so the stream stays. Two more samples run it out.
		SoundManager.effectsBus.mix(samples, 0, 4409);
		assertEquals(1, streams());
		SoundManager.effectsBus.mix(samples, 0, 2);
		assertEquals(0, streams());

		for (int tick = 0; tick < 12; ++tick) {
			SoundManager.updateSoundEffects();
		}
		assertEquals(0, SoundManager.queueSize);
	}

	@Test
	void positionalEffectFadesWithDistanceAndIsDroppedOutOfRange() {
		// Range 4 tiles, full volume within 2 tiles (radius 3 less one).
		FrameSound slot = new FrameSound(1, 1, 0, 4, 3);
		SoundManager.addLocatedSound(slot, 10 * 128 + 64, 10 * 128 + 64, false);
		SoundManager.addLocatedSound(slot, 14 * 128 + 64, 10 * 128 + 64, false);
		// Five tiles off is past the range of 4. Its slot is marked -100 and no stream starts.
		SoundManager.addLocatedSound(slot, 15 * 128 + 64, 10 * 128 + 64, false);
		SoundManager.updateSoundEffects();

		SoundStream near = (SoundStream)SoundManager.effectsBus.peekStream();
		SoundStream far = (SoundStream)SoundManager.effectsBus.nextStream();
		assertNull(SoundManager.effectsBus.nextStream());
		assertEquals(127, near.getVolume());
		// 4 tiles away counts 3 tiles (384): half way from 256 to 512.
		assertEquals(63, far.getVolume());
		// 127 * (512 - 384) / 256 = 63.
		assertEquals(-100, SoundManager.delayTicks[2]);
	}

	@Test
	void animationFrameQueuesItsSoundAsItStarts() {
		SequenceDefinition sequence = new SequenceDefinition();
		sequence.frameIDs = new int[] {1, 2};
		// Two plus three ticks. The sound belongs to the second frame, so it is queued on the
		// third call.
		sequence.frameLengths = new int[] {2, 3};
		sequence.frameSlots = new FrameSound[] {null, new FrameSound(1, 1, 0, 0, 0)};
		SequenceDefinition.sequenceCache.put(sequence, 7);
		Client.localPlayer.sequenceId = 7;
		Client.animate(Client.localPlayer);
		Client.animate(Client.localPlayer);
		assertEquals(0, SoundManager.queueSize);
		Client.animate(Client.localPlayer);
		assertEquals(1, SoundManager.queueSize);
		assertEquals(1, SoundManager.soundIds[0]);
		Client.animate(Client.localPlayer);
		Client.animate(Client.localPlayer);
		// After five calls the frame lengths have run out and the sequence ends.
		assertEquals(-1, Client.localPlayer.sequenceId);
	}

	@Test
	void ambientSoundPlaysInsideItsRadiusAndStopsOutside() {
		if (Client.instance == null) {
			new Client();
		}
		ObjectDefinition2 loc = new ObjectDefinition2();
		loc.sizeX = 1;
		loc.sizeY = 1;
		loc.ambientSoundId = 1;
		loc.soundRadius = 3;
		loc.soundEffectIds = new int[] {2};
		AmbientSound.clearSounds();
		AmbientSound.addSound(0, 10, 10, loc, 0);
		AmbientSound.updateSounds();
		// The loop and, its delay being up, a one-shot.
		assertEquals(2, streams());
		assertEquals(-1, ((AmbientSound)AmbientSound.soundList.first()).loopStream.numLoops);

		// The 90 ms one-shot ends and leaves the mixer; an update lets it go, the next starts another.
		SoundManager.effectsBus.mix(new int[2000], 0, 2000);
		assertEquals(1, streams());
		AmbientSound.updateSounds();
		// One update lets the finished one-shot go and the next starts another.
		AmbientSound.updateSounds();
		assertEquals(2, streams());

		// Three tiles off the loc's edge is out of its radius of 3 tiles.
		Client.localPlayer.x = 14 * 128 + 64;
		AmbientSound.updateSounds();
		assertEquals(0, streams());
	}

	@Test
	void outputPumpsItsPlayerAndFallsBackToSilence() throws Exception {
		CapturePlayer capture = new CapturePlayer();
		SoundManager.setChannelFactory(() -> capture);
		AudioPlayer.soundSystem = null;
		// The factory's player is the one returned.
		assertTrue(capture == SoundManager.createChannel(1, 2048));
		assertEquals(3072, capture.bufferSize);
		capture.setStream(SoundManager.effectsBus);
		SoundManager.effectsBus.addStream(SoundStream.create(SoundEffect.load(SoundManager.effectArchive, 1, 0).synthesize(), 100, 127));
		capture.room = 1000;
		capture.process();
		assertEquals(768, capture.written);
		assertTrue(capture.loudness > 0);

		// No device: the code's own player runs and moves its streams at the output's pace.
		SoundManager.setChannelFactory(() -> {
			throw new IllegalStateException("no device");
		});
		AudioPlayer silent = SoundManager.createChannel(0, 256);
		silent.setStream(SoundManager.effectsBus);
		silent.process();
		// 150 ms is longer than the 100 ms effect, so the silent player runs it to its end and it
		// leaves the mixer.
		Thread.sleep(150);
		silent.process();
		assertEquals(0, streams());
	}
}
