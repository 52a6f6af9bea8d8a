package unnamed;

/** The home screen: the account's contacts with their status icons. */
public final class ContactList extends ListItem {
    private final ChatRoom account;
    private final Icon[] icons = new Icon[1];

    public ContactList(ChatRoom account) {
        super("");
        this.account = account;
        refresh();
    }

    protected int getItemCount() {
        return account.contacts.size();
    }

    private Contact contactAt(int i) {
        return i < account.contacts.size() ? (Contact) account.contacts.elementAt(i) : null;
    }

    protected int measureRow(int rowIndex) {
        final Icon icon = account.statusIcons.getIcon(contactAt(rowIndex).getStatus());
        return Math.max(Math.max(fonts[0].getHeight() + 1, icon == null ? 0 : icon.height), Config.minItemHeight);
    }

    protected void drawRow(Painter g, int rowIndex, int x, int y, int width, int rowHeight, int roughItemHeight) {
        final Contact c = contactAt(rowIndex);
        g.setStyle((byte) 1);
        g.setFont(fonts[0]);
        icons[0] = account.statusIcons.getIcon(c.getStatus());
        g.drawItem(icons, c.getDisplayName(), null, 2, x, y, width);
    }

    protected void refreshOnModerator() {
        final Contact c = contactAt(selectedIndex);
        if (c != null)
            c.activate();
    }

    protected void showMenu() {
        InputUtils.handleKey(account, contactAt(selectedIndex), 0, 0);
    }

    protected void handleKeyPress(int keyCode, int modifiers, int repeat) {
        if (0 != InputUtils.getAction(keyCode) && InputUtils.handleKey(account, contactAt(selectedIndex), keyCode, modifiers))
            return;
        super.handleKeyPress(keyCode, modifiers, repeat);
    }

    /** the title: the account JID and the traffic counted */
    public void refresh() {
        setTitle(Settings.getString(3) + " " + ProgressMonitor.getInstance().getTotal());
        super.refresh();
    }
}
