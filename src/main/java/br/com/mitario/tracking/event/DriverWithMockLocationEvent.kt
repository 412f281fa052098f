/*
 * Mock-location event that hands the given package name straight to its args.
 */
package br.com.mitario.tracking.event

import br.com.mitario.tracking.amplitude.event.args.DriverWithMockLocationEventArgs

class DriverWithMockLocationEvent(packageName: String) : Event {
    override val args = listOf(DriverWithMockLocationEventArgs(packageName))
}
