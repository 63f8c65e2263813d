package unnamed;

/**
 * The interface builder under the name some panels extend.
 */
public class BaseWidget extends InterfaceBuilder {

	public BaseWidget(int rootId) {
		super(rootId);
	}
}
