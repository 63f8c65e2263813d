package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Archives held in memory, handed their index and groups as the downloader hands them over. */
final class TestArchives {

	/** Group i holds groups[i] as its one file (none where null), named names[i] when given. */
	static Js5Archive archive(int id, String[] names, byte[]... groups) throws IOException {
		// The archive is built only once a Js5Manager exists.
		if (Client.js5Manager == null) {
			Client.js5Manager = new Js5Manager(null, "localhost", 0);
		}
		Js5Archive archive = new Js5Archive(null, null, Js5ArchiveIndex.values()[id], false, false, true, true, false);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(bytes);
		int count = 0;
		for (byte[] group : groups) {
			count += group != null ? 1 : 0;
		}
		index.writeByte(5);
		// Flag 1 tells the reader a name table follows.
		index.writeByte(names != null ? 1 : 0);
		index.writeShort(count);
		for (int i = 0, last = 0; i < groups.length; ++i) {
			if (groups[i] != null) {
				// Group ids go out as deltas. For example, groups 2 and 5 write 2, then 3.
				index.writeShort(i - last);
				last = i;
			}
		}
		// Table 0, the names, is written only when names are given.
		for (int table = names != null ? 0 : 1; table < 5; ++table) {
			for (int i = 0; i < groups.length; ++i) {
				if (groups[i] != null) {
					// Names, versions, CRCs, file counts, file id deltas.
					if (table == 0) {
						index.writeInt(CompareUtil.hashName(names[i]));
					} else if (table < 3) {
						index.writeInt(0);
					} else {
						// File count 1, then file id delta 0: each group holds file 0 alone.
						index.writeShort(table == 3 ? 1 : 0);
					}
				}
			}
		}
		// Its one file gets the hash of "" as its name.
		for (int i = 0; names != null && i < groups.length; ++i) {
			if (groups[i] != null) {
				index.writeInt(CompareUtil.hashName(""));
			}
		}
		archive.storeGroup(0, container(bytes.toByteArray(), 0), true, false);
		for (int i = 0; i < groups.length; ++i) {
			if (groups[i] != null) {
				// Groups carry a 2-byte trailer. The index carries none.
				archive.storeGroup(i, container(groups[i], 2), false, true);
			}
		}
		return archive;
	}

	/** Uncompressed, with room for a trailer of the given length. */
	static byte[] container(byte[] data, int trailer) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		// The length excludes the trailer, which follows the data.
		out.writeInt(data.length);
		out.write(data);
		out.write(new byte[trailer]);
		return bytes.toByteArray();
	}
}
