package unnamed;

import java.util.Vector;

/**
 * Collects the contacts of a session and resolves their groups.
 */
public final class ItemCollector {

    private SessionData source;
    private Vector groups;
    private Vector items;
    private Contact[] slots;
    /** groups resolved so far */
    public Vector resolved = new Vector();
    public Vector result = new Vector();

    public ItemCollector(final SessionData newSource) {
        source = newSource;
        groups = source.groups;
        items = source.contacts;
        // The slots array is a snapshot. Taking items nulls entries here, not in the session's
        // contact vector.
        slots = new Contact[items.size()];
        items.copyInto(slots);
    }

    /**
     * @return the matching item taken out of the {@link #slots}, or a newly
     *         created one if there is none.
     */
    public final Contact takeItem(final String jid) {
        // Each contact can be taken once. A second call with the same jid creates a new contact
        // named by its jid.
        for (int i = 0; i < slots.length; i++) {
            final Contact contact;
            if (null != (contact = slots[i])) {
                if (jid.equals(contact.getJid())) {
                    slots[i] = null;
                    return contact;
                }
            }
        }

        return source.createContact(jid, jid);
    }

    private static NamedItem findNamed(final Vector items,
                                       final String name) {
        // The search runs from the end, so the last-added entry with the name wins. It returns
        // null when nothing matches.
        for (int i = items.size() - 1; i >= 0; i--) {
            final NamedItem namedItem = (NamedItem) items.elementAt(i);
            if (name.equals(namedItem.name)) {
                return namedItem;
            }
        }
        return null;
    }

    /**
     * @param name
     *            alias
     * @return {@link NamedItem} by its alias, created if not known yet
     */
    public final NamedItem resolveEntry(final String name) {
        if (name == null) {
            return null;
        }
        NamedItem result;
        // The lookup order is resolved groups, then session groups, then a new group. Each name
        // enters resolved once, so repeated calls return the same instance.
        if (null == (result = findNamed(resolved, name))) {
            if (null == (result = findNamed(groups, name))) {
                result = source.createGroup(name);
            }
            resolved.addElement(result);
        }
        return result;
    }

    /**
     * Adds the remaining items to the result, with their groups resolved.
     */
    public final Vector collectItems() {
        // The result vector is a field, so each call appends to what earlier calls added.
        // Collection runs when collectAll is set or flag 147 is enabled. The non-short-circuit |
        // evaluates both.
        if (source.collectAll
                | Settings.isEnabled(147)) {
            // The loop runs backwards, so the result holds untaken contacts in reverse order.
            for (int i = slots.length - 1; i >= 0; i--) {
                final Contact item;
                if (null != (item = slots[i])) {
                    NamedItem group = null;
                    // Active ClassRef items are skipped. Inactive ones get their group resolved,
                    // and other contacts get a null group.
                    if (item instanceof ClassRef) {
                        if (item.isActive()) {
                            continue;
                        }
                        group = resolveEntry(item.getGroupName());
                    }
                    item.setGroup(group);
                    item.setMarked(true);
                    item.setState((byte) 2, false);
                    result.addElement(item);
                }
            }
        }
        return result;
    }

}
