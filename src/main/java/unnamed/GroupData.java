package unnamed;

import java.util.Vector;

public abstract class GroupData extends Contact {
    public final Vector members = new Vector();
    public final Vector occupants = members;

    public final boolean hasChildren() { return !members.isEmpty(); }
    public final Affiliate findMember(String name) { return null; } // STUB(M)
    public final Affiliate getAffiliate(String nick) { return findMember(nick); }
    public final Affiliate getOccupant(String nick) { return findMember(nick); }
}
