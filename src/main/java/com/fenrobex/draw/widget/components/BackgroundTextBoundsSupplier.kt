package com.fenrobex.draw.widget.components

import unnamed.Dimensions

/**
 * Supplies the bounds of the background's text, centred horizontally.
 */
internal class BackgroundTextBoundsSupplier(private val builder: Background.Builder) : () -> Dimensions {
    override fun invoke(): Dimensions {
        // The text is at half the width and a fixed y of 10, e.g. (100, 10) for a width of 200,
        // and it follows later changes to the width.
        return Dimensions(builder.width / 2, 10)
    }
}
