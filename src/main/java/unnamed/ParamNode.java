package unnamed;

import net.runelite.rs.api.RSObjectNode;

/**
 * A node holding an object: the string params.
 */
public class ParamNode extends Node implements RSObjectNode {
	public Object value;

	/**
	 * Keeps the reference as given; the object is not copied.
	 */
	public ParamNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}
}
