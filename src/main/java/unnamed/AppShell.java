/*
 * Base MIDlet that stores the last constructed instance statically, so getInstance reaches it
 * anywhere; subclasses supply the input session.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public abstract class AppShell extends MIDlet {
    private static AppShell instance;

    protected AppShell() { instance = this; }

    public static AppShell getInstance() { return instance; }
    public abstract InputSession getInputSession();
}
