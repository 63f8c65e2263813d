package unnamed;

/**
 * A model animation that a model widget may be built with on top of its sequence frame.
 */
public class Animation {
}
