package br.com.mitario.events.driver;

/**
 * Published when driver profile change!
 */
public class UpdateDriverInfoEvent {
}
