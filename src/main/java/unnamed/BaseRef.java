package unnamed;

/** A plain roster contact; rooms, services and private chats are ClassRef. */
public class BaseRef extends GroupData implements GroupModel, ForumSession, ActionListener {
    public BaseRef(String jid, String name) { key = jid; setName(name); } // STUB(M)

    public boolean isExported() { return true; } // STUB(M)
    public boolean isSelfContained() { return false; } // STUB(M)
    public boolean isComplete() { return true; } // STUB(M)
    public void checkState(ClassSet classSet) {} // STUB(M)
    protected void writeFlags(ClassSet classSet, FlagWriter writer) {} // STUB(M)
    protected void writeExtraFlags(ClassSet classSet, FlagWriter writer) {} // STUB(M)
    protected final void writeOwnFlags(FlagWriter writer) {} // STUB(M)
    public final boolean isModerator() { return false; } // STUB(M)
    public final String getOwnNick() { return getName(); }

    public final String getOwnRole() { return getName(); }
    public final void kick(String nick) {} // STUB(M)
    public final String getAlias(String name) { return null; } // STUB(M)
    public final void setAffiliation(String nick, String value) {} // STUB(M)
    public final void setRole(String nick, String value) {} // STUB(M)
    public final ActionHandler getMenu() { return null; } // STUB(M)

    public final String getDisplay() { return getName(); }
    public final String getRoomName() { return getJid(); }
    public final ChatRoom getRoster() { return (ChatRoom) Context.current(); }
    public final ClassFile getSender() { return null; } // STUB(M)

    public final void handleAction(Event event, FlagWriter menu, int actionId) {} // STUB(M)
}
