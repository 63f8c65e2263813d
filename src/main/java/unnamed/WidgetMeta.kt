package unnamed

/**
 * Restrict a component builder's DSL scope so that its block
 * cannot reference an outer builder's scope
 */
@DslMarker
annotation class WidgetMeta
