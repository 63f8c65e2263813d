package com.fenrobex.draw.widget.components

/**
 * A value given when it is needed.
 */
typealias Supplier<T> = () -> T
