package unnamed

/**
 * Restrict inner DSL scoping per container so that scripts
 * cannot reference an outer DSL scope within an inner DSL scope
 */
@DslMarker
annotation class ContainerDsl
