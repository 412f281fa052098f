/*
 * Insufficient-storage event with one args object and no extra data.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.InsufficientStorageEventArgs

class InsufficientStorageEvent: Event {
    override val args = listOf(InsufficientStorageEventArgs())
}
