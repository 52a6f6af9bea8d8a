package unnamed;

public final class KeyUtil {
    public static boolean isMenuKey(int keyCode) { return false; } // STUB(S)
    public static boolean handle(ActionGroup group, int keyCode, int repeatCount) { return false; } // STUB(S)
    public static void select(Config target, String text) {} // STUB(S)
}
