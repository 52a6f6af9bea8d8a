package unnamed;

/** One occupant of a room (MemberSlot and Affiliate add to it). */
public class MemberEntry {
    public String name;
    public int role;
    public AvatarCache avatarSource;
    public String jid;
}
