package br.com.mitario.events.maps;

/**
 * Published when route is displayed
 */
public class RouteDisplayedEvent {
}
