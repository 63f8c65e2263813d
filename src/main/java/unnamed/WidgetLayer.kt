package unnamed

/**
 * A widget of the table, such as another interface, placed as one child of an interface; its
 * block gives the widget's id and the place.
 */
class WidgetLayer : WidgetBase() {
    /**
     * Returns widgetId as it stands. Nothing here checks it against the widget table.
     */
    fun resolveId(): Int = widgetId
}
