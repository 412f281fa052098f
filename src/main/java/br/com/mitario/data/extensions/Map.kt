/*
 * Conditional insert helpers for mutable maps; when a value is skipped, any existing entry for
 * that key stays unchanged.
 */
package br.com.mitario.data.extensions

internal fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?) {
    value?.let { put(key, it) }
}

internal fun <K, V, T : V> MutableMap<K, V>.putIf(key: K, value: T, condition: (T) -> Boolean) {
    if (condition(value)) put(key, value)
}
