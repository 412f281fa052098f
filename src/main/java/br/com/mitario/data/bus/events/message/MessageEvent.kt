/*
 * Empty abstract base extended by the closed, new, opened and sent message events.
 */
package br.com.mitario.data.bus.events.message

abstract class MessageEvent
