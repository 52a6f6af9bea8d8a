package unnamed;

/** The home screen: the account's contacts. */
public final class ContactList extends ListItem {
    public ContactList(ChatRoom account) { super(""); } // STUB(S)
    protected int getItemCount() { return 0; } // STUB(S)
    protected int measureRow(int rowIndex) { return 0; } // STUB(S)
    protected void drawRow(Painter g, int rowIndex, int x, int y, int width, int rowHeight, int roughItemHeight) {} // STUB(S)
}
