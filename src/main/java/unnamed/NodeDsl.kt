package unnamed

/**
 * Restrict inner DSL scoping per structure/node so that scripts
 * cannot reference an outer DSL scope within an inner DSL scope
 */
@DslMarker
annotation class NodeDsl
