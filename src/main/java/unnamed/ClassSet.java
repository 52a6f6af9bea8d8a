package unnamed;

import java.util.Vector;

public abstract class ClassSet extends Context {
    /** open chats (ClassFile) */
    public final Vector classes = new Vector();
    /** the account's contacts (SessionData.contacts is the same Vector) */
    public final Vector children = new Vector();

    /** logged in */
    public abstract boolean isActive();

    public final boolean contains(Contact c) { return children.contains(c); }
}
