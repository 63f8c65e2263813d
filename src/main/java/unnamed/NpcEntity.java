package unnamed;

/**
 * An NPC in the scene: its definition and the models that replace the definition's.
 */
public class NpcEntity extends Actor {
	public NpcDefinition definition;
	public ModelOverride modelOverride;

	/**
	 * Returns the field as it is, which may be null.
	 */
	public ModelOverride getModelOverride() {
		return modelOverride;
	}
}
