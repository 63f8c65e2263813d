package com.fenrobex.draw.widget.components

/**
 * Supplies the text of the given background builder.
 */
internal class BackgroundTextSupplier(private val builder: Background.Builder) : () -> String {
    override fun invoke(): String {
        // Reads the text each time it is invoked, so it follows later changes to the builder.
        return builder.text
    }
}
