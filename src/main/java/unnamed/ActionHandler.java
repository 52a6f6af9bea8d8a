package unnamed;

/** A menu. */
public class ActionHandler {
    public ChatListener listener;

    public final void addCommand(String key, Icon icon, int id) {} // STUB(S)
    public void show(ActionEvent event, int index) {} // STUB(S)
    public void run(Event event, int id) {} // STUB(S)
}
