/*
 * Holds colors as packed integers: single text colors, a five-entry shade palette stored as a
 * mutable IntArray, and four read-only gradient lists of three entries each.
 */
package unnamed

object WidgetColors {
    const val TEXT_GOLD_51 = 15373610
    const val TEXT_YELLOW = 16776960 // yellow
    const val TEXT_ORANGE = 16750623
    const val TEXT_WHITE = 16777215 // white
    const val TEXT_GREEN = 4600330
    const val TEXT_TEAL = 0x0dc10d

    val SHADE_PALETTE = intArrayOf(0x0d0d0b, 0x464644, 0x473d32, 0x51483c, 0x787169)
    val GRADIENT_ONE = listOf(0x615b4a, 0x322b19, 0x494439)
    val GRADIENT_TWO = listOf(0x615b4a, 0xffd800, 0x494439)
    val GRADIENT_THREE = listOf(0x0, 0x484641, 0x3f3529)
    val GRADIENT_FOUR =  listOf(0x0, 0x484641, 0x50463a)
}
