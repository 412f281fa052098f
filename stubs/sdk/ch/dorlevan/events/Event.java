// Stand-in for ch.dorlevan.events.Event, of the SDK maker's small event library (no registry
// serves it), written from nxdroid's CallDetectorSubscriber: one event, named by its type token
// (an enum constant of the subscriber that handles it).
package ch.dorlevan.events;

public class Event {

    public final Object type;

    public Event(Object type) {
        this.type = type;
    }
}
