/*
 * Wraps one TaxiPositionData instance, exposed read-only as data.
 */
package br.com.mitario.data.bus.events.driver

import br.com.mitario.data.entity.TaxiPositionData

class PositionPublishedEvent(val data: TaxiPositionData)
