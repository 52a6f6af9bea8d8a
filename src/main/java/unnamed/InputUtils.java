package unnamed;

import javax.microedition.lcdui.Canvas;

/** Hot keys of the lists and the text kept for the composer's paste. */
public final class InputUtils {
    /** the text copied last */
    static String copied = "";

    /** '#' opens the selected contact's menu */
    public static int getAction(int keyCode) {
        return keyCode == Canvas.KEY_POUND ? 1 : 0;
    }

    public static boolean handleKey(ChatRoom account, Contact contact, int keyCode, int modifiers) {
        if (contact == null)
            return false;
        ((GroupModel) contact).getMenu().show(null, 0);
        return true;
    }

    public static void copyText(Config screen, String text) {
        copied = text;
    }
}
