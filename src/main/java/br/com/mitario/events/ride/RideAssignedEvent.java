/*
 * Empty event class with no fields, so its type is the only information it carries.
 */
package br.com.mitario.events.ride;

public class RideAssignedEvent {
}
