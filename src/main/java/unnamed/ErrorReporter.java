/*
 * Sends the context a kind-8 notice, with a non-empty error added in parentheses: "failed" and
 * "timeout" give "failed (timeout)".
 */
package unnamed;

public final class ErrorReporter {
    public static void report(Context context, String key, String text, String error) {
        if (!StringUtil.isEmpty(error))
            text += " (" + error + ")";
        context.report(new Notice(context, 8, key, text));
    }
}
