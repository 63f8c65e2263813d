package unnamed

/**
 * An icon drawn over an interface.
 */
object OverlayWidget {

    fun add(builder: InterfaceBuilder2, function: Builder.() -> Unit) {
        val overlay = Builder()
        // The block runs first, so the id and bounds set after it replace whatever it set.
        function(overlay)
        overlay.widgetId = builder.getNextId()
        // The x supplier places the icon across; the bounds give its height.
        overlay.bounds = Dimensions(overlay.x ?: overlay.bounds.x, overlay.bounds.y)
        Widget.addSprite(overlay.widgetId, -1).apply {
            normalSprite = overlay.icon
            // The same sprite for hover, so the icon does not change under the mouse.
            hoverSprite = overlay.icon
        }
        builder.children.add(overlay)
    }

    @WidgetMeta
    open class Builder : WidgetBase() {
        var x: Int? = null
        var icon: Sprite? = null

        fun setXSupplier(supplier: () -> Int) {
            // The supplier is called once, here. Later changes to its result are not seen.
            x = supplier()
        }

        fun setIconSupplier(supplier: () -> Sprite) {
            icon = supplier()
        }
    }
}
