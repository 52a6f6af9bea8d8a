package unnamed;

/** A text view of paragraphs (Message). */
public class Panel extends TextEditor {
    protected int nextMessageId;

    public Panel(String title) { super(title); } // STUB(S)

    public final Message getHeader() { return null; } // STUB(S)
    public final Message createMessage(int id) { return null; } // STUB(S)
    public final void addMessage(Message message) {} // STUB(S)
    public final void addInfoLine(String key, String value) {} // STUB(S)
    public void clear() {} // STUB(S)
    public final int getLineCount() { return 0; } // STUB(S)
    public final String getSelectedText() { return null; } // STUB(S)
    public final void scrollPage(boolean down) {} // STUB(S)
    public final void showText(String text) {} // STUB(S)
    protected FlagWriter createMenu() { return null; } // STUB(S)
}
