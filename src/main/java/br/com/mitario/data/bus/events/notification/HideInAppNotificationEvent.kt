package br.com.mitario.data.bus.events.notification

/**
 * Event to close in-app notification.
 */
class HideInAppNotificationEvent
