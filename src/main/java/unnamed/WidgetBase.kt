/*
 * Base node for DSL-built widgets; the factory attaches each child by widgetId, bounds.x and
 * bounds.y, and labels it by type.
 */
package unnamed

import com.fenrobex.draw.widget.WidgetType

import java.awt.Dimension

@NodeDsl
public open class WidgetBase public constructor() {
    var widgetId: Int = 0
    var size: Dimension = Dimension()
    var bounds: Dimensions = Dimensions(0, 0,)
    var type: WidgetType = WidgetType.SPRITE

    fun setBoundsProvider(instance: () -> Dimensions) {
        bounds = instance()
    }

}
