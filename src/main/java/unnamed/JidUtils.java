package unnamed;

/** user@host/resource */
public final class JidUtils {
    public static String normalize(String jid) { return jid.toLowerCase(); }

    /** a service: no user part */
    public static boolean isHost(String jid) { return jid.indexOf('@') < 0; }

    /** the JID's host is the MUC host of the room in the settings */
    public static boolean isRoom(String jid) { return host(jid).equals(host(Settings.getString(5))); }

    private static String host(String jid) {
        String p = parent(jid);
        return p.substring(p.indexOf('@') + 1);
    }

    /** the resource (a room nick), or def */
    public static String bare(String jid, String def) {
        int i = jid.indexOf('/');
        return i < 0 ? def : jid.substring(i + 1);
    }

    /** the bare JID */
    public static String parent(String jid) {
        int i = jid.indexOf('/');
        return i < 0 ? jid : jid.substring(0, i);
    }

    /** the user part */
    public static String domain(String jid) {
        int i = jid.indexOf('@');
        return i < 0 ? jid : jid.substring(0, i);
    }
}
