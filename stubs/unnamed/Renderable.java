package unnamed;

/**
 * Stand-in for the renderer's drawable scene entity. The client draws no 3D scene; models and
 * their animation are kept only so the definitions' model getters run.
 */
public class Renderable extends BaseDefinition {
}
