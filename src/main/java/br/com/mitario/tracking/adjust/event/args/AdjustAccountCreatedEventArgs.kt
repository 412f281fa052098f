/*
 * Adjust args with a fixed event token and no properties.
 */
package br.com.mitario.tracking.adjust.event.args

class AdjustAccountCreatedEventArgs : AdjustEventArgs {
    override val name: String = "g0289v"
}
