package unnamed

/**
 * A sprite button of an interface: its icon, the icon shown while it is hovered, and its tooltip.
 */
object ButtonWidget {

    fun add(builder: InterfaceBuilder2, function: Builder.() -> Unit) {
        val button = Builder()
        function(button)
        // The block runs first, then the id is taken, so an id set inside the block is
        // overwritten.
        button.widgetId = builder.getNextId()
        Widget.addButton(button.widgetId, -1, -1, false).apply {
            // Type 53 shows normalSprite while hovered and hoverSprite otherwise.
            type = 53
            normalSprite = button.hover
            hoverSprite = button.icon
            tooltip = button.text
        }
        builder.children.add(button)
    }

    @WidgetMeta
    open class Builder : WidgetBase() {
        var icon: Sprite? = null
        var hover: Sprite? = null
        var text = ""

        fun setIconSupplier(supplier: () -> Sprite) {
            // Invoked once here, so the sprite is fixed at set time.
            icon = supplier()
        }

        fun setHoverSupplier(supplier: () -> Sprite) {
            // Also invoked once; a supplier that changes later is not seen.
            hover = supplier()
        }

        fun setTextSupplier(supplier: () -> String) {
            text = supplier()
        }
    }
}
