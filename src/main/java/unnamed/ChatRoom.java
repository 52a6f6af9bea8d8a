package unnamed;

/** The account: contacts, groups, chats, icons; owns the connection. */
public final class ChatRoom extends SessionData implements ErrorHandler {
    public AvatarCache avatars;
    /** the contact list, the program's home screen */
    public ContactList home;

    public ChatRoom() {} // STUB(M)

    /** creates and starts the connection */
    public void connect() {} // STUB(M)
    public JabberConnection getMucService() { return null; } // STUB(M)
    /** called by the connection for each stanza */
    public void handleStanza(org.kxml2.kdom.Element stanza) {} // STUB(M)
    /** called by the connection once the session stands (roster asked, presence sent) */
    public void onLogin() {} // STUB(M)
    public void handleError(ProtocolException e) {} // STUB(M)

    public Contact getContact(String jid) { return null; } // STUB(M)
    public Contact lookupContact(String jid) { return null; } // STUB(M)
    public void addContact(Contact c) {} // STUB(M)
    public ActionGroup getGroup(String jid) { return null; } // STUB(M)
    public void showContact(Contact c) {} // STUB(M)
    public void editContact(Contact c) {} // STUB(M)
    public ClassFile getRoomView(ClassRef room) { return null; } // STUB(M)
    /** a message to a contact or a room */
    public void sendMessage(Contact to, String body) {} // STUB(M)

    public boolean isActive() { return false; } // STUB(M)
    public Contact createContact(String jid, String name) { return null; } // STUB(M)
    public NamedItem createGroup(String name) { return null; } // STUB(M)
    public Icon getIcon() { return null; } // STUB(M)
    public Contact findRef(String key) { return null; } // STUB(M)
    public ClassFile refFor(ClassRef ref) { return null; } // STUB(M)
    public void report(Notice notice) {} // STUB(M)
    public void attach(ClassRef room) {} // STUB(M)
    public void reload(ClassRef ref) {} // STUB(M)
    public void removeKey(String key) {} // STUB(M)
    public void unlink(String key) {} // STUB(M)
    public void fail(int kind) {} // STUB(M)
    public int width() { return 0; } // STUB(M)
}
