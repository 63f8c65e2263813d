package unnamed

/**
 * What the interface DSL has built: the entry of each widget by id, and the entries of each named
 * interface.
 */
object WidgetCache {
    val entries: MutableMap<Int, CacheEntry> = HashMap()
    private val interfaces: MutableMap<CacheKey, List<Any>> = HashMap()

    data class CacheKey(val id: Int, val name: String)

    data class CacheEntry(val widgetId: Int, val childEntries: List<CacheEntry>, val name: String) {
        companion object {
            /**
             * These return the object's own maps, not copies, so whatever is put through them is
             * seen by every reader of WidgetCache.
             */
            fun widgetEntries(): MutableMap<Int, CacheEntry> = entries

            fun interfaceEntries(): MutableMap<CacheKey, List<Any>> = interfaces
        }
    }
}
