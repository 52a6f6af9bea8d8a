package unnamed;

/** Options from the JAD: Setting-N. 1 host, 2 port, 3 JID, 4 password, 5 room JID, 6 nick, 13 ping seconds; boolean 128 pings, 132, 147. */
public final class Settings {
    public static String getString(int n) {
        return AppShell.getInstance().getAppProperty("Setting-" + n);
    }

    public static boolean isEnabled(int n) {
        return "1".equals(getString(n));
    }
}
