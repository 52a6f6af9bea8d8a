/*
 * Extends a room occupant with state, packed flags, a note and a rank.
 */
package unnamed;

public class MemberSlot extends MemberEntry {
    public byte state;
    /** (affiliation code << 4) | role code */
    public int flags;
    public String cached;
    public String note;
    public int rank;
}
