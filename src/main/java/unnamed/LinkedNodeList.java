package unnamed;

import net.runelite.rs.api.RSNodeDeque;

/**
 * A list of nodes around a sentinel, with one cursor for first()/next().
 */
public class LinkedNodeList implements RSNodeDeque {
	public final Node sentinel = new Node();
	Node current;

	public LinkedNodeList() {
		// An empty list's sentinel points to itself, so neither end needs a null check.
		this.sentinel.previous = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	/**
	 * Appends the node, taking it off any list it is on first.
	 */
	public void addLast(Node node) {
		// A node with a non-null next is on a list; unlinking it first keeps that list intact.
		if (node.next != null) {
			node.remove();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		// The node's own links are set first, so these two lines reach its new neighbours.
		node.previous.next = node;
		node.next.previous = node;
	}

	public void add(Node node) {
		addLast(node);
	}

	/**
	 * Removes and returns the first node, or null when the list is empty.
	 */
	public Node poll() {
		Node node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		}
		node.remove();
		return node;
	}

	/**
	 * Starts the cursor; the node after the one returned is kept, so the caller may remove it.
	 */
	public Node first() {
		return cursorFrom(this.sentinel.next);
	}

	public Node next() {
		return cursorFrom(this.current);
	}

	private Node cursorFrom(Node node) {
		// Reaching the sentinel, or a cursor already ended, ends the iteration and clears the
		// cursor.
		if (node == null || node == this.sentinel) {
			this.current = null;
			return null;
		}
		// The cursor moves one node ahead, so removing the returned node does not break next().
		this.current = node.next;
		return node;
	}

	public boolean isEmpty() {
		return this.sentinel.next == this.sentinel;
	}

	@Override
	public Node getFront() {
		return first();
	}

	@Override
	public Node getNext() {
		return next();
	}

	public void clear() {
		// Polling unlinks each node instead of just resetting the sentinel.
		while (poll() != null) {
		}
	}
}
