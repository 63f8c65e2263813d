// Stand-in for a vorbis sample decoder: decoding the audio past the codebooks (floors, residues,
// the inverse transform) would outgrow every caller. It reads the sample's header and codebooks
// and gives a silent RawSound of the sample's length.
package unnamed;

public class VorbisSample {
	/**
	 * Layout (group = sample id, file 0): sample rate, sample count, loop start and loop end, an
	 * int each; then, bit-packed, the codebook count less one in 8 bits and the codebooks.
	 */
	static RawSound load(CacheArchive archive, int id) {
		byte[] data = archive.getFile(id, 0);
		if (data == null) {
			return null;
		}

		Buffer buffer = new Buffer(data);
		int rate = buffer.readInt();
		int length = buffer.readInt();
		int loopStart = buffer.readInt();
		int loopEnd = buffer.readInt();
		VorbisReader.setData(data, buffer.offset);
		VorbisCodebook[] codebooks = new VorbisCodebook[VorbisReader.readBits(8) + 1];
		for (int i = 0; i < codebooks.length; ++i) {
			codebooks[i] = new VorbisCodebook();
		}
		return new RawSound(rate, new byte[length], loopStart, loopEnd);
	}
}
