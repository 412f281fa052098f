package br.com.mitario.events.driver;

/**
 * Published when driver become busy!
 */
public class BusyDriverEvent {
}
