/*
 * A room occupant's slot: nick, presence status and avatar id.
 */
package unnamed;

public final class Affiliate extends MemberSlot {
    public String nick;
    public int status;
    public int avatarId;
}
