package unnamed;

public final class StringUtil {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; } // STUB(M)
    /** XML escaping for stanzas */
    public static String escape(String s) { return s; } // STUB(M)
}
