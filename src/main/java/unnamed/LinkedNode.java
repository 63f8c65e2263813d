package unnamed;

/**
 * The node kind MenuOption2 is held as.
 */
public class LinkedNode extends Node {
}
