package unnamed;

public final class Descriptors {
    /** the protocol words of the status bytes */
    public static final String[] NAMES = {"offline", "online", "unknown", "away", "chat", "xa", "dnd"};

    public static String describe(byte status) { return NAMES[status]; }
}
