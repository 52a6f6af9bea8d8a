package unnamed;

public final class Descriptors {
    public static String describe(byte status) { return ""; } // STUB(M)
}
