package unnamed;

public final class ErrorReporter {
    public static void report(Context context, String key, String text, String error) {} // STUB(M)
}
