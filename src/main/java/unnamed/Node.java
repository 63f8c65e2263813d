package unnamed;

import net.runelite.rs.api.RSNode;

/**
 * A keyed element of a circular doubly linked list; the lists and hash tables hold these.
 */
public class Node implements RSNode {
	public long key;
	public Node previous;
	public Node next;

	/**
	 * Takes this node off the list it is on; does nothing when it is on none.
	 */
	public void remove() {
		// next is null exactly when the node is on no list. Both links are cleared, so a second
		// call does nothing.
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}

	public boolean isLinked() {
		return this.next != null;
	}

	@Override
	public long getHash() {
		return this.key;
	}

	@Override
	public void unlink() {
		remove();
	}
}
