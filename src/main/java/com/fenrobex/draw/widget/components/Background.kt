package com.fenrobex.draw.widget.components

import com.fenrobex.draw.widget.WidgetType
import unnamed.ButtonWidget
import unnamed.ComponentUtils
import unnamed.Dimensions
import unnamed.Drawing
import unnamed.InterfaceBuilder2
import unnamed.MenuOption
import unnamed.OverlayWidget
import unnamed.PixelConverter
import unnamed.Widget
import unnamed.WidgetBase
import unnamed.WidgetCache
import unnamed.WidgetMeta

/**
 * Background widgets are responsible for rendering the interface's background
 */
object Background {

    /**
     * Registers a background widget and, depending on the builder's flags, adds a title text, an
     * overlay icon and a close button after it as further children of the same builder.
     */
    fun add2(
        builder: InterfaceBuilder2,
        function: Builder.() -> Unit
    ) {
        val background = Builder()
        // The block runs before the id is assigned, so any id set inside it is always overwritten
        // by builder.getNextId().
        function(background)
        background.widgetId = builder.getNextId()
        configureWidget(background.widgetId, background.width, background.height, background.border, background.forceType)
        builder.children.add(background)
        // The type is set after the builder joins builder.children, so the list briefly holds an
        // entry whose type is not yet BACKGROUND.
        background.type = WidgetType.BACKGROUND
        WidgetCache.entries[background.widgetId] = WidgetCache.CacheEntry(
            widgetId = background.widgetId,
            childEntries = emptyList(),
            name = WidgetType.BACKGROUND.toString()
        )
        // An empty string means no title, and then no Text child is added.
        if (background.text.isNotEmpty()) {
            Text.add(builder) {
                setTextSupplier(BackgroundTextSupplier(background))
                setBoundsProvider(BackgroundTextBoundsSupplier(background))
            }
        }
        if (background.overlay) {
            OverlayWidget.add(builder) {
                // Places the overlay 12 pixels in from the right edge, e.g. x = 188 for a width of
                // 200.
                setXSupplier { background.width - 12 }
                setBoundsProvider { Dimensions(6, 30) }
                setIconSupplier(BackgroundOverlayIconSupplier(background))
            }
        }
        if (background.close) {
            ButtonWidget.add(builder) {
                setIconSupplier { ComponentUtils.sprite(2200) }
                setHoverSupplier { ComponentUtils.sprite(2201) }
                setTextSupplier { "Close" }
                setBoundsProvider {
                    // Places the close button 29 pixels in from the right edge, e.g. x = 171 for a
                    // width of 200.
                    Dimensions(background.width - 29, 8)
                }
            }
            // The close button closes the interface, as Widget.addButton(id, s, hs, true) makes it.
            Widget.get(builder.children.last().widgetId).actionType = 3
        }
    }

    /**
     * Copies the builder's settings onto the widget returned by Widget.get(id), which is its own
     * root, with index 0, type 900 and no flags.
     */
    private fun configureWidget(id: Int, width: Int, height: Int, border: Boolean, forceType: ForceType?) {
        Widget.get(id).apply {
            this.id = id
            rootId = id
            type = 900
            flags = 0
            this.forceType = forceType
            index = 0
            this.border = border
            this.width = width
            this.height = height
        }
    }

    enum class ForceType {
        OSRS, NEW, NONE
    }

    @WidgetMeta
    open class Builder : WidgetBase() {
        var width = 0
        var height = 0
        var text = ""
        var border = true
        var forceType = ForceType.NEW
        var close = false
        var overlay = false

        /**
         * Each supplier is invoked once, right away, so later changes to its source are never
         * seen.
         */
        fun setWidthSupplier(supplier: Supplier<Int>) {
            this.width = supplier.invoke()
        }

        fun setHeightSupplier(supplier: Supplier<Int>) {
            this.height = supplier.invoke()
        }

        fun setBorderSupplier(supplier: Supplier<Boolean>) {
            this.border = supplier.invoke()
        }

        fun setTextSupplier(supplier: Supplier<String>) {
            this.text = supplier.invoke()
        }

        fun setCloseSupplier(supplier: Supplier<Boolean>) {
            this.close = supplier.invoke()
        }

        fun setOverlaySupplier(supplier: Supplier<Boolean>) {
            this.overlay = supplier.invoke()
        }

        fun setForceTypeSupplier(supplier: Supplier<ForceType>) {
            this.forceType = supplier.invoke()
        }
    }

    /**
     * Builds a sprite of the given size from the background and border pieces.
     */
    fun createBackgroundSprite(width: Int, height: Int, border: Boolean, alternate: Boolean): MenuOption {
        // Create the pixel grid for the final sprite
        val pixels = Array(height) { IntArray(width) }

        // Draw background
        val bg = ComponentUtils.sprite(if (alternate) 2199 else 2214)
        // The background pieces are drawn first and the corners last, so the corners cover the
        // 32-pixel ends of each border strip.
        Widget.blit(pixels, bg, 0, 0, width, height)

        // Draw overlay top-middle
        val tm = ComponentUtils.sprite(if (alternate) 2195 else 2196)
        // The border strips are 7 pixels thick and start 32 pixels from the frame's ends, e.g. for
        // width 200 the top strip spans x from 32 to 168.
        Widget.blit(pixels, tm, 32, 0, width - 32, 7)

        // Draw overlay left
        val left = ComponentUtils.sprite(if (alternate) 2213 else 2198)
        Widget.blit(pixels, left, 0, 32, 7, height - 32)

        // Draw overlay right
        val right = ComponentUtils.sprite(if (alternate) 2197 else 2198)
        Widget.blit(pixels, right, width - 7, 32, width, height - 32)

        // Draw overlay bottom-middle
        val bm = ComponentUtils.sprite(if (alternate) 2211 else 2210)
        Widget.blit(pixels, bm, 32, height - 7, width - 32, height)

        // Draw top-left corner
        val bl = ComponentUtils.sprite(if (alternate) 2209 else 2208)
        // Each corner is anchored 32 pixels from the edges, so width and height should be at least
        // 64 for the corners not to overlap.
        Drawing.drawSprite(pixels, bl, 0, 0)

        // Draw top-right corner
        val br = ComponentUtils.sprite(if (alternate) 2207 else 2206)
        Drawing.drawSprite(pixels, br, width - 32, 0)

        // Draw bottom-left corner
        val bbl = ComponentUtils.sprite(if (alternate) 2205 else 2204)
        Drawing.drawSprite(pixels, bbl, 0, height - 32)

        // Draw bottom-right corner
        val bbr = ComponentUtils.sprite(if (alternate) 2203 else 2202)
        Drawing.drawSprite(pixels, bbr, width - 32, height - 32)

        // Convert the pixels into the final sprite
        return MenuOption(width, height, 0, 0, PixelConverter.convert(pixels))
    }

}
