/*
 * Pairs an action with the ActionHandler given when it was built.
 */
package unnamed;

public class Event {
    public final ActionHandler handler;

    public Event(ActionHandler handler) { this.handler = handler; }
}
