package unnamed;

import java.util.Hashtable;

/** The program's strings are hidden behind keys; a key reads as itself. */
public final class Messages {
    public static final Hashtable aliases = new Hashtable();

    public static String get(String key) { return key; } // STUB(S)
}
