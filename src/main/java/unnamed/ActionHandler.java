package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** A menu, shown as a list over the current screen; the chosen id goes to the listener. */
public class ActionHandler implements CommandListener {
    /** the id of a separator row, which does nothing */
    static final int SEPARATOR = Integer.MIN_VALUE;
    public ChatListener listener;
    private final Vector labels = new Vector();
    private final Vector icons = new Vector();
    private final Vector ids = new Vector();
    /** the entry selected when the menu opens */
    int focus;
    private ActionEvent event;

    public final void addCommand(String key, Icon icon, int id) {
        labels.addElement(Messages.get(key));
        icons.addElement(icon);
        ids.addElement(new Integer(id));
    }

    final int indexOf(int id) {
        return ids.indexOf(new Integer(id));
    }

    public void show(ActionEvent event, int index) {
        this.event = event;
        final List list = new List(Config.current == null ? null : Config.current.getTitle(), List.IMPLICIT);
        for (int i = 0; i < ids.size(); i++) {
            final Icon icon = (Icon) icons.elementAt(i);
            list.append((String) labels.elementAt(i), icon == null ? null : icon.image);
        }
        if (index == 0)
            index = focus;
        if (index < ids.size())
            list.setSelectedIndex(index, true);
        list.addCommand(Config.BACK);
        list.setCommandListener(this);
        Config.show(list);
    }

    public void commandAction(Command c, Displayable d) {
        final int i = ((List) d).getSelectedIndex();
        if (c != List.SELECT_COMMAND)
            Config.show(Config.current);
        else if (i >= 0 && SEPARATOR != ((Integer) ids.elementAt(i)).intValue())
            run(event, ((Integer) ids.elementAt(i)).intValue());
    }

    /** shows the screen below again, then runs the id */
    public void run(Event event, int id) {
        Config.show(Config.current);
        if (listener != null)
            listener.onMenuCommand((ActionEvent) event, this, id);
    }
}
