package com.fenrobex.draw.widget.components

import unnamed.ComponentUtils
import unnamed.Sprite

/**
 * Supplies the overlay icon of the given background builder: the one sprite of the background set
 * (2195 to 2214) that its frame does not draw.
 */
internal class BackgroundOverlayIconSupplier(builder: Background.Builder) : () -> Sprite {
    override fun invoke(): Sprite {
        // The builder is not read, so every background gets the same sprite, 2212.
        return ComponentUtils.sprite(2212)
    }
}
