/*
 * Menu event whose fire and dispatch open its handler's menu at the handler's focus entry.
 */
package unnamed;

public final class ActionEvent extends Event {
    public ActionEvent(ActionHandler handler) { super(handler); }

    /** shows the menu */
    public void fire() {
        handler.show(this, 0);
    }

    public void dispatch() {
        fire();
    }
}
