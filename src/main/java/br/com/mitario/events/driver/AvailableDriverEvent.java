package br.com.mitario.events.driver;

/**
 * Published when driver become online!
 */
public class AvailableDriverEvent {
}
