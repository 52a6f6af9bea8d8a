/*
 * Builds a text view out of Message paragraphs. A message first wraps its text into its own line
 * vector. addMessage then moves those lines into the panel's LineList, and from then on the
 * message writes straight into it. Info lines and shown texts take increasing ids from
 * nextMessageId, while the header uses -1 and is made on the first getHeader call. clear resets
 * the header and the counter before it clears the view.
 */
package unnamed;

/** A text view of paragraphs (Message); a message's id is its paragraph number, -1 for headers. */
public class Panel extends TextEditor {
    protected int nextMessageId;
    private Message header;

    public Panel(String title) {
        super(title);
    }

    /** the first header paragraph */
    public final Message getHeader() {
        if (header == null)
            addMessage(createMessage(-1));
        return header;
    }

    public final Message createMessage(int id) {
        return new Message(this, id);
    }

    public final void addMessage(Message message) {
        for (int i = 0; i < message.lines.size(); i++)
            lines.entries.addElement(message.lines.elementAt(i));
        // From here on the message's appends wrap into the panel's shown lines rather than into
        // its own vector.
        message.lines = lines.entries;
        if (message.id == -1 && header == null)
            header = message;
        refresh();
    }

    public final void addInfoLine(String key, String value) {
        final Message m = createMessage(nextMessageId++);
        // The key is resolved through the Messages aliases; the message picks its font from the
        // type byte 0, which is plain.
        m.append(Messages.get(key) + " " + value, (byte) 1, (byte) 0);
        addMessage(m);
    }

    public void clear() {
        header = null;
        nextMessageId = 0;
        clearAll();
    }

    public final int getLineCount() {
        return lines.entries.size();
    }

    public final String getSelectedText() {
        return getLineText(0, false);
    }

    public final void scrollPage(boolean down) {
        final int n = getVisibleLineCount();
        // Moves by one screenful of lines, negated for up.
        moveCursor(down ? n : -n);
    }

    public final void showText(String text) {
        final Message m = createMessage(nextMessageId++);
        m.append(text, (byte) 0, (byte) 0);
        addMessage(m);
        display();
    }

    protected FlagWriter createMenu() {
        return null;
    }

    protected final ActionHandler createActionHandler() {
        return createMenu();
    }
}
