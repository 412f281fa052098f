// Stand-in for ch.dorlevan.events.EventSubscriber, of the SDK maker's small event library (no
// registry serves it), written from nxdroid's CallDetectorSubscriber: the base of a subscriber,
// made with the host it serves (CallDetectorSubscriber has none), that hands an event to one of
// its listeners through handleEvent.
package ch.dorlevan.events;

public abstract class EventSubscriber {

    protected final Object host;

    protected EventSubscriber(Object host) {
        this.host = host;
    }

    public abstract void handleEvent(Object listener, Event event);
}
