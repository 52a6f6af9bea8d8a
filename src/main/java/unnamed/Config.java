package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/** Base of every screen: an lcdui Canvas with the menu and back soft keys. */
public abstract class Config extends Canvas implements CommandListener {
    public static int minItemHeight = 16;
    public static int padding = 2;
    static final Command MENU = new Command("menu", Command.SCREEN, 1);
    /** labelled like the -10002 (close) menu entries */
    static final Command BACK = new Command(Messages.get("q"), Command.BACK, 1);
    /** the screen on the display; menus and the composer show over it */
    static Config current;
    public boolean dirty;
    /** the screen below, shown again by close */
    public Config screen;

    protected Config() {
        addCommand(MENU);
        addCommand(BACK);
        setCommandListener(this);
    }

    static void show(Displayable d) {
        Display.getDisplay(AppShell.getInstance()).setCurrent(d);
    }

    public void display() {
        if (current != this)
            screen = current;
        current = this;
        show(this);
    }

    public void close() {
        if (current == this && screen != null) {
            current = screen;
            show(screen);
        }
    }

    public void refresh() {
        dirty = true;
        repaint();
    }

    public void commandAction(Command c, Displayable d) {
        handleEvent(0, c == MENU ? 1048576 : 1048579, 1);
    }

    /** type 1 commands: 1048576 menu, 1048577 OK, 1048579 back */
    public void handleEvent(int src, int command, int type) {}
}
