/*
 * A person on the roster: it answers the account's state checks, builds its own menu and forwards
 * moderation requests, all through the ChatRoom that Context.current() returns. getMenu fills a
 * FlagWriter through writeFlags and makes this contact its handler, so a chosen action comes back
 * to handleAction and goes on to a new Checker.
 */
package unnamed;

/** A plain roster contact; rooms, services and private chats are ClassRef. */
public class BaseRef extends GroupData implements GroupModel, ForumSession, ActionListener {
    public BaseRef(String jid, String name) {
        key = jid;
        setName(name);
    }

    public boolean isExported() { return true; }
    public boolean isSelfContained() { return false; }
    public boolean isComplete() { return true; }

    /** after login or a lost connection: whether the open chat may send */
    public void checkState(ClassSet classSet) {
        // The cast needs the ChatRoom as classSet; with no open chat under this key nothing
        // changes.
        ClassFile chat = ((ChatRoom) classSet).findChat(key);
        if (chat != null)
            chat.setFlag(classSet.isActive());
    }

    protected void writeFlags(ClassSet classSet, FlagWriter writer) {
        writeOwnFlags(writer);
        // The contact's own flags come first, then w1; X3 is added only while isOwned holds.
        writer.put("w1", 1012);
        if (isOwned())
            writer.put("X3", 1016);
    }

    protected final void writeOwnFlags(FlagWriter writer) {
        writer.put("P0", 1);
    }

    public final boolean isModerator() {
        MemberSlot own = findMember(getName());
        // Role 2 is the value ChatRoom.occupant sets for a moderator; when there is no slot under
        // this contact's name the result is false.
        return own != null && 2 == own.role;
    }

    public final String getOwnNick() { return getName(); }
    public final String getOwnRole() { return getName(); }

    public final void kick(String nick) { setAffiliation(nick, "none"); }

    /** the roster contact of the occupant's real JID */
    public final String getAlias(String name) {
        Affiliate a = findMember(name);
        // Null when there is no slot, when the slot has no real JID, or when no contact matches
        // that bare JID.
        Contact c = a == null || a.jid == null ? null : getRoster().findRef(JidUtils.normalize(JidUtils.parent(a.jid)));
        return c == null ? null : c.key;
    }

    /** carries role values */
    public final void setAffiliation(String nick, String value) {
        getRoster().getMucService().setRole(key, nick, value);
    }

    /** carries affiliation values, sent for the occupant's real JID */
    public final void setRole(String nick, String value) {
        Affiliate a = findMember(nick);
        if (a != null && a.jid != null)
            getRoster().getMucService().setAffiliation(key, a.jid, value);
    }

    public final ActionHandler getMenu() {
        FlagWriter w = new FlagWriter();
        writeFlags(getRoster(), w);
        w.handler = this;
        return w;
    }

    public final String getDisplay() { return getName(); }
    public final String getRoomName() { return getJid(); }
    public final ChatRoom getRoster() { return (ChatRoom) Context.current(); }
    public final ClassFile getSender() { return getRoster().getChat(this); }

    public final void handleAction(Event event, FlagWriter menu, int actionId) {
        // Only actionId reaches the Checker; the event and the menu play no part.
        new Checker(getRoster(), this).check(actionId);
    }
}
