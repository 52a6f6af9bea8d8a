package unnamed;

import java.util.Hashtable;

/** The program's strings are hidden behind keys; a key reads as itself. */
public final class Messages {
    public static final Hashtable aliases = new Hashtable();

    /** follows the aliases Context.register made */
    public static String get(String key) {
        for (String k; (k = (String) aliases.get(key)) != null;)
            key = k;
        return key;
    }
}
