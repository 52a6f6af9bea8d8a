package unnamed;

import java.util.Hashtable;

/** Avatars by id and by JID; nothing fetches them yet, so the tables stay empty. */
public final class AvatarCache {
    private static final Hashtable byId = new Hashtable();
    private final Hashtable byJid = new Hashtable();
    private Element avatar;

    public static Icon get(int id) { return (Icon) byId.get(new Integer(id)); }
    public Element getAvatar(String jid) { return jid == null ? null : (Element) byJid.get(jid); }
    public Element get() { return avatar; }
}
