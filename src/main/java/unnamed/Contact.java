package unnamed;

public abstract class Contact implements ActionGroup {
    /** the JID */
    public String key;
    public long statusTime;
    public String note;
    public int mode;
    public int rank;

    public String getJid() { return key; }
    public String getName() { return null; } // STUB(M)
    public void setName(String name) {} // STUB(M)
    public void setDisplayName(String name) {} // STUB(M)
    public byte getStatus() { return 0; } // STUB(M)
    public boolean isOnline() { return false; } // STUB(M)
    public void setState(byte status, String note) {} // STUB(M)
    public void setState(byte status, boolean notify) {} // STUB(M)
    /** a roster item */
    public boolean isActive() { return false; } // STUB(M)
    public boolean isOwned() { return false; } // STUB(M)
    public String getGroupName() { return null; } // STUB(M)
    public void setGroup(NamedItem group) {} // STUB(M)
    public void setMarked(boolean marked) {} // STUB(M)
    /** affiliation descriptor for ItemTable, negative when none */
    public int getAffiliation() { return -1; } // STUB(M)
    public void clear() {} // STUB(M)
    public void addNote(String text) {} // STUB(M)
    /** opens the contact's chat */
    public void open(ChatRoom account) {} // STUB(M)
    public void activate() {} // STUB(M)
}
