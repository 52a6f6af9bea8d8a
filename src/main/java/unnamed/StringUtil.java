/*
 * String helpers: a null-or-empty test and XML escaping of five special characters.
 */
package unnamed;

public final class StringUtil {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }

    /** XML escaping for stanzas */
    public static String escape(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The position in the five characters picks the entity name at the same position; for
            // example '<' is at 1, which gives &lt;.
            int k = "&<>\"'".indexOf(c);
            if (k < 0)
                b.append(c);
            else
                b.append('&').append(new String[] {"amp", "lt", "gt", "quot", "apos"}[k]).append(';');
        }
        return b.toString();
    }
}
