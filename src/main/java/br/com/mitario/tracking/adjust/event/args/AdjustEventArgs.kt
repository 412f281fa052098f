/*
 * Adjust args with string callback parameters, which are empty unless overridden.
 */
package br.com.mitario.tracking.adjust.event.args

import br.com.mitario.tracking.event.args.EventArgs

interface AdjustEventArgs : EventArgs {
    val properties: Map<String, String>
        get() = emptyMap()
}
