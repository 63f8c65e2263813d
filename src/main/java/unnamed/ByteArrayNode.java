/*
 * Pairs a raw byte array with a node so it can be stored in node-based structures.
 */
package unnamed;

public class ByteArrayNode extends Node {
	public byte[] data;

	public ByteArrayNode(byte[] data) {
		this.data = data;
	}
}
