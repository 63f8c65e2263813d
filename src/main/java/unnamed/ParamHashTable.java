package unnamed;

import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

/**
 * The param tables of the definitions: IntegerNode2 and ParamNode values keyed by param id.
 */
public class ParamHashTable extends NodeHashTable implements RSIterableNodeHashTable {

	public ParamHashTable(int size) {
		super(size);
	}

	public Node find(long key) {
		return get(key);
	}

	public Node getNode(long key) {
		return get(key);
	}

	@Override
	public void put(RSNode node, long key) {
		// The cast selects put(Node, long); without it this method would call itself. An RSNode
		// that is not a Node throws ClassCastException.
		put((Node) node, key);
	}
}
