package unnamed;

/**
 * The node kind the definition caches hold.
 */
public class BaseDefinition extends Node {
}
