package unnamed;

public final class ConfigParser {
    public static long parseLong(String s, long def) { return def; } // STUB(C)
}
