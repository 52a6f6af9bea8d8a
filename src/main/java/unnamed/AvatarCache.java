package unnamed;

public final class AvatarCache {
    public static Icon get(int id) { return null; } // STUB(S)
    public Element getAvatar(String jid) { return null; } // STUB(S)
    public Element get() { return null; } // STUB(S)
}
