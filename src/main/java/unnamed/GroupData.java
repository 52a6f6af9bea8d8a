package unnamed;

import java.util.Vector;

public abstract class GroupData extends Contact {
    /** Affiliates: a room's occupants, a private chat's own occupant in slot 0 */
    public final Vector members = new Vector();
    public final Vector occupants = members;

    public final boolean hasChildren() { return !members.isEmpty(); }

    public final Affiliate findMember(String name) {
        for (int i = 0; i < members.size(); i++) {
            Affiliate a = (Affiliate) members.elementAt(i);
            if (a.name.equals(name))
                return a;
        }
        return null;
    }

    public final Affiliate getAffiliate(String nick) { return findMember(nick); }
    public final Affiliate getOccupant(String nick) { return findMember(nick); }

    public final void clear() { members.removeAllElements(); }

    /** the own entry's affiliation code: a room's by the own nick, a private chat's by its nick */
    public final int getAffiliation() {
        MemberSlot s = findMember(JidUtils.bare(key, getName()));
        return s == null ? -1 : s.flags >> 4;
    }
}
