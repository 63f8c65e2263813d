package unnamed

/**
 * A widget's place inside its parent.
 */
data class Dimensions(val x: Int, val y: Int)
