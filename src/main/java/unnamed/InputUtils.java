package unnamed;

public final class InputUtils {
    public static int getAction(int keyCode) { return 0; } // STUB(S)
    public static boolean handleKey(ChatRoom account, Contact contact, int keyCode, int modifiers) { return false; } // STUB(S)
    public static void copyText(Config screen, String text) {} // STUB(S)
}
