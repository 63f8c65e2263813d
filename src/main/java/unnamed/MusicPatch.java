package unnamed;

/**
 * An instrument: for each of the 128 notes, the sample it plays, the note at which that sample
 * sounds at its own speed, and its loops (-1: the sample's loop repeats while the note is held).
 */
public class MusicPatch {
	int[] sampleIds = new int[128];
	int[] rootNotes = new int[128];
	int[] loopOffsets = new int[128];
	RawSound[] sounds = new RawSound[128];

	/**
	 * Layout (group = patch id, file 0): a byte count of note ranges, then per range the lowest
	 * and highest note, an unsigned short sample (id << 1, plus 1 for a sample of the vorbis
	 * archive, 0 for a sound effect), the root note, and a signed byte of loops.
	 */
	static MusicPatch load(CacheArchive archive, int patchId) {
		byte[] data = archive.getFile(patchId, 0);
		if (data == null) {
			return null;
		}

		MusicPatch patch = new MusicPatch();
		// -1 marks a note that no range covers, and loadSamples skips those notes. The other
		// arrays keep 0 for them.
		java.util.Arrays.fill(patch.sampleIds, -1);
		Buffer buffer = new Buffer(data);
		for (int ranges = buffer.readUnsignedByte(); ranges > 0; --ranges) {
			int low = buffer.readUnsignedByte();
			int high = buffer.readUnsignedByte();
			int sample = buffer.readUnsignedShort();
			int root = buffer.readUnsignedByte();
			int loops = buffer.readByte();
			// Notes above 127 are dropped. A range whose low note is above its high note sets
			// nothing, and a later range overwrites an earlier one where they overlap.
			for (int note = low; note <= high && note < 128; ++note) {
				patch.sampleIds[note] = sample;
				patch.rootNotes[note] = root;
				patch.loopOffsets[note] = loops;
			}
		}
		return patch;
	}

	/** Fetches every note's sample at the given rate; false while one is not yet available. */
	boolean loadSamples(SoundCache cache, int rate) {
		boolean loaded = true;
		for (int note = 0; note < 128; ++note) {
			// Notes already fetched are kept, so a retry asks only for the ones still missing.
			if (this.sampleIds[note] >= 0 && this.sounds[note] == null) {
				this.sounds[note] = cache.get(this.sampleIds[note], rate);
				loaded &= this.sounds[note] != null;
			}
		}
		return loaded;
	}
}
