/*
 * Adds a title text widget to an interface builder: the block fills a Builder, then add gives it
 * the next id, registers the text widget and appends the Builder to the children.
 */
package com.fenrobex.draw.widget.components

import com.fenrobex.Client
import unnamed.InterfaceBuilder2
import unnamed.Widget
import unnamed.WidgetBase
import unnamed.WidgetColors
import unnamed.WidgetMeta

/**
 * A title text of an interface, centred on its place, in the bold font.
 */
object Text {

    fun add(builder: InterfaceBuilder2, function: Builder.() -> Unit) {
        val text = Builder()
        function(text)
        // Assigned after the block runs, so any widgetId the block sets is replaced.
        text.widgetId = builder.getNextId()
        Widget.addText(text.widgetId, text.text, Client.fonts, 2, WidgetColors.TEXT_ORANGE, true, true)
        builder.children.add(text)
    }

    @WidgetMeta
    open class Builder : WidgetBase() {
        var text = ""

        fun setTextSupplier(supplier: Supplier<String>) {
            // The supplier is called once, here; later changes to what it returns are not picked
            // up.
            text = supplier.invoke()
        }
    }
}
