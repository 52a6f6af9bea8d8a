/*
 * Callback for a chosen menu action id; BaseRef hands it to Checker.
 */
package unnamed;

public interface ActionListener {
    void handleAction(Event event, FlagWriter menu, int actionId);
}
