// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.rs.api;

public interface RSNodeDeque {
	RSNode getFront();

	RSNode getNext();
}
