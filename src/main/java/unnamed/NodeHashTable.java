package unnamed;

import net.runelite.rs.api.RSNodeHashTable;

/**
 * Nodes hashed by key into a power-of-two count of buckets, each a list around a sentinel.
 */
public class NodeHashTable implements RSNodeHashTable {
	final int size;
	final Node[] buckets;
	int index;
	Node current;

	public NodeHashTable(int size) {
		this.size = size;
		this.buckets = new Node[size];
		for (int i = 0; i < size; i++) {
			Node sentinel = this.buckets[i] = new Node();
			sentinel.previous = sentinel;
			sentinel.next = sentinel;
		}
	}

	@Override
	public Node get(long key) {
		// size must be a power of two, because the key's low bits pick the bucket. With size 16,
		// key 35 lands in bucket 3.
		Node sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		for (Node node = sentinel.next; node != sentinel; node = node.next) {
			if (node.key == key) {
				return node;
			}
		}
		return null;
	}

	public Node lookup(long key) {
		return get(key);
	}

	/**
	 * Adds the node under the key, taking it off any list it is on first.
	 */
	public void put(Node node, long key) {
		// A node sits on one list at a time. Linking it without removing it first would corrupt
		// its old list.
		if (node.next != null) {
			node.remove();
		}

		Node sentinel = this.buckets[(int) (key & (long) (this.size - 1))];
		// Appended just before the sentinel, at the tail of its bucket.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key;
	}

	public void insert(Node node, long key) {
		put(node, key);
	}

	/**
	 * Starts the cursor over all buckets; the caller may remove the node returned.
	 */
	public Node first() {
		this.index = 0;
		this.current = null;
		return next();
	}

	public Node next() {
		while (true) {
			// Reaching the sentinel of bucket index-1 ends that bucket. next is read before the
			// node is returned, so removing that node leaves the cursor valid.
			if (this.current != null && this.current != this.buckets[this.index - 1]) {
				Node node = this.current;
				this.current = node.next;
				return node;
			}
			if (this.index >= this.size) {
				return null;
			}
			this.current = this.buckets[this.index++].next;
		}
	}
}
