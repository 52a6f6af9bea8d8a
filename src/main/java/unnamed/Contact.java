package unnamed;

public abstract class Contact implements ActionGroup {
    /** the JID */
    public String key;
    /** when the status last changed */
    public long statusTime;
    /** the status text */
    public String note;
    /** 1 while a room is joining */
    public int mode;
    public int rank;
    /** a roster item */
    boolean roster;
    /** a roster person; a room while joined */
    boolean owned;
    byte status;
    private String name;
    private String displayName;
    private NamedItem group;

    public String getJid() { return key; }
    public String getName() { return name == null ? key : name; }
    public void setName(String name) { this.name = name; }
    public void setDisplayName(String name) { displayName = name; }
    /** what the contact list shows */
    public final String getDisplayName() { return displayName == null ? getName() : displayName; }
    public final byte getStatus() { return status; }
    public final boolean isOnline() { return status == 1 || status > 2; }

    public final void setState(byte status, String note) {
        this.note = note;
        setState(status, true);
    }

    /** a change without notify (no presence seen) keeps statusTime */
    public final void setState(byte status, boolean notify) {
        if (status != this.status && notify)
            statusTime = Clock.now(true);
        this.status = status;
    }

    public final boolean isActive() { return roster; }
    public final boolean isOwned() { return owned; }
    public final String getGroupName() { return group == null ? null : group.name; }
    public final void setGroup(NamedItem group) { this.group = group; }
    /** kept though the roster does not hold it */
    public final void setMarked(boolean marked) { roster = !marked; }
    /** affiliation descriptor for ItemTable, negative when none */
    public abstract int getAffiliation();
    public final void addNote(String text) { note = text; }

    /** opens the contact's chat */
    public final void open(ChatRoom account) { account.getChat(this).display(); }
    public final void activate() { open((ChatRoom) Context.current()); }
}
