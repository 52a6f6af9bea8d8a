package unnamed;

/** A chat with one contact. */
public final class ClassFile extends Panel {
    /** the contact's JID */
    public final String name;
    public final Contact contact;

    public ClassFile(Contact contact) { super(contact.getName()); this.contact = contact; name = contact.getJid(); } // STUB(S)

    public void reset() {} // STUB(S)
    /** whether text may be sent */
    public void setFlag(boolean flag) {} // STUB(S)
    /** sends text to the contact */
    public void send(String text) {} // STUB(S)
    /** a line received or sent */
    public void addLine(String from, String text) {} // STUB(S)
}
