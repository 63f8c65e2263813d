package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A cache file on disk, read and written at a seek position.
 */
public class SectorFile {
	final RandomAccessFile file;

	public SectorFile(File file) throws IOException {
		// "rw" creates the file when it is missing. If the file cannot be opened for writing, it
		// throws FileNotFoundException.
		this.file = new RandomAccessFile(file, "rw");
	}

	public long length() throws IOException {
		return this.file.length();
	}

	public void seek(long position) throws IOException {
		this.file.seek(position);
	}

	/**
	 * Reads all len bytes; throws EOFException when the file ends first.
	 */
	public void read(byte[] data, int off, int len) throws IOException {
		this.file.readFully(data, off, len);
	}

	public void write(byte[] data, int off, int len) throws IOException {
		// Writing past the end grows the file; the position moves past the bytes written.
		this.file.write(data, off, len);
	}
}
