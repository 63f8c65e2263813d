/*
 * Each builder runs a DSL block, then sizes the parent's child slots, attaches every gathered
 * child through Widget.addChild by id, position and index, and records entries in WidgetCache. A
 * scroll area stores its own entry under its widgetId when it is built. It must therefore be added
 * inside the interface block, so that buildInterface can copy that entry into the list it files
 * under the interface id and name.
 */
package unnamed

import com.fenrobex.Client
import com.fenrobex.draw.widget.InterfaceType
import com.fenrobex.draw.widget.WidgetType

public fun InterfaceBuilder2.addScrollArea(
    width: Int,
    height: Int,
    scrollPixels: Int,
    draggable: Boolean = false,
    function: ScrollWidget.() -> Unit,
) {

    val entries = emptyList<WidgetCache.CacheEntry>().toMutableList()
    // Both getNextId calls return the same value because the scroll is added to children only at
    // the end; with builder id 100 and two existing children both give 103.
    val scroll = ScrollWidget(this.getNextId(), width, height, scrollPixels)

    scroll.data.scrollHeight = scrollPixels
    scroll.data.width = width
    scroll.data.height = height
    scroll.data.scrollable = true
    scroll.data.draggable = draggable

    scroll.widgetId = this.getNextId()
    function(scroll)
    // Slots are allocated after the block runs so that every child it added is counted; child
    // positions stay relative to the scroll area.
    scroll.data.allocateChildren(scroll.children.size)
    for ((index, widget) in scroll.children.withIndex()) {
        checkIdFree(widget.widgetId)
        Widget.addChild(
            widget.widgetId,
            widget.bounds.x,
            widget.bounds.y,
            index,
            scroll.data
        )
        entries.add(WidgetCache.CacheEntry(widget.widgetId, listOf(), widget.type.toString()))
    }
    WidgetCache.CacheEntry.widgetEntries()[scroll.widgetId] = WidgetCache.CacheEntry(scroll.widgetId, entries, WidgetType.SCROLL.toString())
    this.children.add(scroll)
}

public fun addLayer(
    parent: InterfaceBuilder2,
    function: WidgetLayer.() -> Unit,
) {
    val layer = WidgetLayer()

    function(layer)
    layer.widgetId = layer.resolveId()
    parent.children.add(layer)
}

public fun buildInterface(
    id: Int,
    width: Int = 0,
    height: Int = 0,
    centered: Boolean = false,
    type: InterfaceType = InterfaceType.MAIN_SCREEN,
    function: InterfaceBuilder2.() -> Unit,
): Widget {
    val builder = InterfaceBuilder2(id, width, height, type)
    function(builder)
    builder.data.allocateChildren(builder.children.size)
    var defaultX = 0
    var defaultY = 0
    if (centered) {
        // A viewport size of zero falls back to 512 by 334; a 300 by 200 interface then gets
        // offsets (512-300)/2 = 106 and (334-200)/2 = 67.
        val viewportWidth: Int = if (Client.instance.getViewportWidth() == 0) 512 else Client.instance.getViewportWidth()
        val viewportHeight: Int = if (Client.instance.getViewportHeight() == 0) 334 else Client.instance.getViewportHeight()
        defaultX = ((viewportWidth - width) / 2);
        defaultY = (viewportHeight - height) / 2;
    }
    val entries = emptyList<Any>().toMutableList()
    for ((index, widget) in builder.children.withIndex()) {

        // Only children that have a widget entry, such as scroll areas, are collected; other
        // children get no cache record.
        if (WidgetCache.CacheEntry.widgetEntries().containsKey(widget.widgetId)) {
            entries.add(WidgetCache.CacheEntry.widgetEntries()[widget.widgetId]!!)
        }
        checkIdFree(widget.widgetId)
        Widget.addChild(
            widget.widgetId,
            defaultX + widget.bounds.x,
            defaultY + widget.bounds.y,
            index,
            builder.data
        )
    }
    // An interface left without a name is not stored in interfaceEntries.
    if (builder.name != "") {
        WidgetCache.CacheEntry.interfaceEntries()[WidgetCache.CacheKey(id, builder.name)] = entries
    }
    return builder.data
}

public fun buildInterfaceNoCenter(
    id: Int,
    x: Int = 0,
    y: Int = 0,
    type: InterfaceType = InterfaceType.MAIN_SCREEN,
    function: InterfaceBuilder2.() -> Unit,
): Widget {
    val builder = InterfaceBuilder2(id, 0, 0, type)
    function(builder)
    builder.data.allocateChildren(builder.children.size)
    val entries = emptyList<Any>().toMutableList()
    for ((index, widget) in builder.children.withIndex()) {

        if (WidgetCache.CacheEntry.widgetEntries().containsKey(widget.widgetId)) {
            entries.add(WidgetCache.CacheEntry.widgetEntries()[widget.widgetId]!!)
        }
        checkIdFree(widget.widgetId)
        Widget.addChild(
            widget.widgetId,
            x + widget.bounds.x,
            y + widget.bounds.y,
            index,
            builder.data
        )
    }
    if (builder.name != "") {
        WidgetCache.CacheEntry.interfaceEntries()[WidgetCache.CacheKey(id, builder.name)] = entries
    }
    return builder.data
}

/**
 * Only prints a message when the id is already cached; the caller goes on to add the child either
 * way.
 */
fun checkIdFree(id: Int) {
    if (Widget.cache[id] == null) return
    println("Overlapping Ids: $id")
}
