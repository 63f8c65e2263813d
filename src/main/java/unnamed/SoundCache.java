package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Instrument samples as RawSounds, made once each: synthesized from the effects archive's sound
 * effects, or read from the vorbis archive.
 */
public class SoundCache {
	final CacheArchive effects;
	final CacheArchive vorbis;
	final Map<Integer, RawSound> sounds = new HashMap<>();

	public SoundCache(CacheArchive effects, CacheArchive vorbis) {
		// Only the constructor sets the two archives: even samples come from effects, odd ones
		// from vorbis.
		this.effects = effects;
		this.vorbis = vorbis;
	}

	/** The sample (id << 1, plus 1 for a vorbis sample) at the given rate, or null if not there. */
	RawSound get(int sample, int rate) {
		RawSound sound = this.sounds.get(sample);
		if (sound == null) {
			// The low bit picks the archive, and sample >> 1 is the id inside it, so id 7 from
			// vorbis is sample 15.
			if ((sample & 1) == 0) {
				SoundEffect effect = SoundEffect.load(this.effects, sample >> 1, 0);
				sound = effect == null ? null : effect.synthesize();
			} else {
				sound = VorbisSample.load(this.vorbis, sample >> 1);
			}
			if (sound != null) {
				// The map holds the sound resampled to this call's rate under the sample alone, so
				// later calls get that rate whatever rate they pass.
				this.sounds.put(sample, sound.resample(new Resampler(sound.sampleRate, rate)));
			}
		}
		return sound;
	}
}
