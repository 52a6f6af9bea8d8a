/*
 * A chat screen with one contact. Each line received or sent becomes a message, and only the last
 * 50 paragraphs are kept. Sending goes through the current context as a ChatRoom, unless
 * setFlag(false) has turned it off. The menu either points the shared composer at this contact or
 * opens the contact's own menu.
 */
package unnamed;

/** A chat with one contact. */
public final class ClassFile extends Panel implements ActionListener {
    /** paragraphs kept */
    private static final int BOUND = 50;
    /** the contact's JID */
    public final String name;
    public final Contact contact;
    private boolean flag = true;

    public ClassFile(Contact contact) {
        super(contact.getDisplayName());
        this.contact = contact;
        name = contact.getJid();
        // the fire key writes
        actionTarget = 1;
    }

    public void reset() {
        clear();
    }

    /** whether text may be sent */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** sends text to the contact */
    public void send(String text) {
        // While the flag is false, the text is dropped without notice.
        if (flag)
            ((ChatRoom) Context.current()).sendMessage(contact, text);
    }

    /** a line received or sent */
    public void addLine(String from, String text) {
        // Ids come from a rising counter, so the difference between two ids counts paragraphs.
        final Message m = createMessage(nextMessageId++);
        if (from != null)
            m.append(from + ": ", (byte) 0, (byte) 1);
        m.append(text, (byte) 0, (byte) 0);
        addMessage(m);
        // With a new id of 60 and an oldest paragraph of 10, the difference is 50 and the leading
        // paragraphs go until the difference is below 50.
        while (m.id - lines.getLine(0).paragraph >= BOUND)
            removeLeadingParagraph();
        setCursorToParagraph(m.id);
    }

    protected FlagWriter createMenu() {
        final FlagWriter w = new FlagWriter();
        w.addItem("write", 1);
        // the contact's menu, labelled like MemberListScreen's
        w.addItem("e3", 2);
        w.handler = this;
        return w;
    }

    public void handleAction(Event event, FlagWriter menu, int actionId) {
        if (actionId == 1) {
            final ChatSession s = App.getInstance().getChatSession();
            // Composer later casts this contact to ForumSession to find the chat it sends to.
            s.room = contact;
            s.composer.setTitle(getTitle());
            s.composer.display();
        } else if (actionId == 2) {
            ((GroupModel) contact).getMenu().show(null, 0);
        }
    }
}
