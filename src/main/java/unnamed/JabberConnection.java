package unnamed;

/** The XMPP stream of the account. */
public final class JabberConnection extends ConnectionThread {
    public JabberConnection(ChatRoom account) { super(account); } // STUB(C)
    /** queues a raw stanza */
    public void send(String xml) {} // STUB(C)
    /** MUC admin: role of an occupant, by nick */
    public void setRole(String roomJid, String nick, String role) {} // STUB(C)
    /** MUC admin: affiliation of a user, by real JID */
    public void setAffiliation(String roomJid, String jid, String affiliation) {} // STUB(C)
    protected void initialize() throws ProtocolException {} // STUB(C)
    protected void onIdle() {} // STUB(C)
    protected void onPing() {} // STUB(C)
    protected void handleMessage(String message) {} // STUB(C)
    protected void onDisconnected() {} // STUB(C)
}
