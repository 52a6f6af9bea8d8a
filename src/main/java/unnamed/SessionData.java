/*
 * Abstract account model. contacts is the same Vector as ClassSet's children, and subclasses
 * supply the contact and group factories and the account icon.
 */
package unnamed;

import java.util.Vector;

public abstract class SessionData extends ClassSet {
    public final Vector groups = new Vector();
    public final Vector contacts = children;
    public boolean collectAll;
    public ImageSource statusIcons;
    public ItemTable affiliations;

    public abstract Contact createContact(String jid, String name);
    public abstract NamedItem createGroup(String name);
    public abstract Icon getIcon();
}
