/*
 * Runs block only when both values are non-null, otherwise returns null.
 */
package br.com.mitario.core.extensions

fun <T1, T2, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return when {
        p1 != null && p2 != null -> block(p1, p2)
        else -> null
    }
}
