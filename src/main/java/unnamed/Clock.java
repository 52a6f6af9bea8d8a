package unnamed;

import java.util.TimeZone;

public final class Clock {
    /** current ms, UTC or local */
    public static long now(boolean utc) {
        long t = System.currentTimeMillis();
        return utc ? t : toLocal(t);
    }

    public static long toLocal(long t) { return t + TimeZone.getDefault().getRawOffset(); }

    /** "HH:MM" or "HH:MM:SS" of a time of day in ms */
    public static String formatTime(long t, boolean seconds) {
        String s = two(t / 3600000 % 24) + ":" + two(t / 60000 % 60);
        return seconds ? s + ":" + two(t / 1000 % 60) : s;
    }

    /** "1h 05m", "3m" */
    public static String formatDuration(long ms) {
        long m = ms / 60000;
        return m < 60 ? m + "m" : m / 60 + "h " + two(m % 60) + "m";
    }

    private static String two(long n) { return n < 10 ? "0" + n : "" + n; }

    public static boolean canOpen(String text) { return !StringUtil.isEmpty(text); }
}
