package unnamed;

/**
 * The Buffer that downloaded groups and the master table are read from.
 */
public class PacketBuffer extends Buffer {

	public PacketBuffer(byte[] data) {
		// Adds nothing to Buffer; every read is Buffer's own.
		super(data);
	}
}
