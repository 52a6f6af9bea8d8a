/*
 * The home list. refresh rebuilds the rows as each group's name followed by its contacts, then the
 * contacts with no group. Row heights and icons come from the contact's status. Selecting a
 * contact opens its chat, and '#' or the menu opens that contact's menu.
 */
package unnamed;

import java.util.Vector;

/** The home screen: the account's contacts with their status icons. */
public final class ContactList extends ListItem {
    private final ChatRoom account;
    /**
     * One slot, refilled on each draw to pass the status icon to drawItem.
     */
    private final Icon[] icons = new Icon[1];
    /** group names and contacts */
    private final Vector rows = new Vector();

    public ContactList(ChatRoom account) {
        super("");
        this.account = account;
        refresh();
    }

    protected int getItemCount() {
        return rows.size();
    }

    /** the contact of a row, null for a group header */
    private Contact contactAt(int i) {
        // The bounds check lets an index past the end, as in an empty list, give null.
        return i < rows.size() && rows.elementAt(i) instanceof Contact ? (Contact) rows.elementAt(i) : null;
    }

    protected int measureRow(int rowIndex) {
        final Contact c = contactAt(rowIndex);
        // A group header is the height of fonts[1] plus one.
        if (c == null)
            return fonts[1].getHeight() + 1;
        final Icon icon = account.statusIcons.getIcon(c.getStatus());
        // The largest of font height plus one, icon height and the minimum wins: font 14, icon 12
        // and minimum 16 give 16.
        return Math.max(Math.max(fonts[0].getHeight() + 1, icon == null ? 0 : icon.height), Config.minItemHeight);
    }

    protected void drawRow(Painter g, int rowIndex, int x, int y, int width, int rowHeight, int roughItemHeight) {
        final Contact c = contactAt(rowIndex);
        g.setStyle((byte) 1);
        if (c == null) {
            g.setFont(fonts[1]);
            g.drawText((String) rows.elementAt(rowIndex), 2, x, y, width);
            return;
        }
        g.setFont(fonts[0]);
        icons[0] = account.statusIcons.getIcon(c.getStatus());
        g.drawItem(icons, c.getDisplayName(), null, 2, x, y, width);
    }

    protected void refreshOnModerator() {
        final Contact c = contactAt(selectedIndex);
        // A selected group header does nothing.
        if (c != null)
            c.activate();
    }

    protected void showMenu() {
        InputUtils.handleKey(account, contactAt(selectedIndex), 0, 0);
    }

    protected void handleKeyPress(int keyCode, int modifiers, int repeat) {
        // Only '#' with a contact selected is taken; other keys fall through to ListItem.
        if (0 != InputUtils.getAction(keyCode) && InputUtils.handleKey(account, contactAt(selectedIndex), keyCode, modifiers))
            return;
        super.handleKeyPress(keyCode, modifiers, repeat);
    }

    /** the title: the account JID and the traffic counted */
    public void refresh() {
        // each roster group under its name, then the contacts of no group
        rows.removeAllElements();
        // Runs once past the group count; on that last pass group is null and collects the
        // contacts with no group.
        for (int g = 0; g <= account.groups.size(); g++) {
            final String group = g < account.groups.size() ? ((NamedItem) account.groups.elementAt(g)).name : null;
            final int header = rows.size();
            for (int i = 0; i < account.contacts.size(); i++) {
                final Contact c = (Contact) account.contacts.elementAt(i);
                // With groups [Work] and contacts A in Work and B in none, pass 0 gives ["Work",
                // A] and pass 1 appends B with no header.
                if (group == null ? c.getGroupName() == null : group.equals(c.getGroupName()))
                    rows.addElement(c);
            }
            // The name goes where its contacts begin, and only if the group has any, so empty
            // groups never show.
            if (group != null && rows.size() > header)
                rows.insertElementAt(group, header);
        }
        // Setting 3 is the account JID that JabberConnection logs in with.
        setTitle(Settings.getString(3) + " " + ProgressMonitor.getInstance().getTotal());
        super.refresh();
    }
}
