package unnamed

import com.fenrobex.draw.widget.WidgetType

/**
 * A scrolled container inside an interface. Widgets are added to it as to an interface, taking
 * their ids on from its own.
 */
class ScrollWidget(id: Int, width: Int, height: Int, scrollPixels: Int) : InterfaceBuilder2(id, width, height) {
    init {
        // Runs after InterfaceBuilder2's constructor, so it replaces any type set there.
        type = WidgetType.SCROLL
    }
}
