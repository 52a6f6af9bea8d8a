package unnamed;

public final class ConfigParser {
    /** def when s is missing or not a number */
    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        }
        catch (Exception e) {
            return def;
        }
    }
}
