package unnamed;

public final class Clock {
    public static long now(boolean utc) { return 0; } // STUB(M)
    public static long toLocal(long t) { return t; } // STUB(M)
    public static String formatTime(long t, boolean seconds) { return ""; } // STUB(M)
    public static String formatDuration(long ms) { return ""; } // STUB(M)
    public static boolean canOpen(String text) { return false; } // STUB(M)
}
