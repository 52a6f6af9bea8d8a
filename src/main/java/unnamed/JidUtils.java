package unnamed;

public final class JidUtils {
    public static String normalize(String jid) { return jid; } // STUB(M)
    public static boolean isHost(String jid) { return false; } // STUB(M)
    public static boolean isRoom(String jid) { return false; } // STUB(M)
    public static String bare(String jid, String def) { return def; } // STUB(M)
    public static String parent(String jid) { return jid; } // STUB(M)
    public static String domain(String jid) { return jid; } // STUB(M)
}
