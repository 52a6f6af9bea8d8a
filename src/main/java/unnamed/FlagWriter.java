/*
 * A menu whose entries carry an id and no icon. run does the ActionHandler's work first, then
 * passes the id to handler when one is set.
 */
package unnamed;

/** A menu whose chosen id also goes to its handler. */
public final class FlagWriter extends ActionHandler {
    public ActionListener handler;

    public void addItem(String key, int id) {
        addCommand(key, null, id);
    }

    public void addSeparator() {
        addCommand("-", null, SEPARATOR);
    }

    public void put(String key, int id) {
        addCommand(key, null, id);
    }

    /** the default entry */
    public void finish(int id) {
        // An id not found falls back to the first entry.
        focus = Math.max(0, indexOf(id));
    }

    public void separate() {
        addSeparator();
    }

    public void run(Event event, int id) {
        super.run(event, id);
        if (handler != null)
            handler.handleAction(event, this, id);
    }
}
