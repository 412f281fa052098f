/*
 * Gives the common shape of every event args entry, which exposes a name.
 */
package br.com.mitario.tracking.event.args

interface EventArgs {
    val name: String
}
