/*
 * Adapts InputUtils calls to other signatures. isMenuKey tests for a nonzero action, handle casts
 * the group to Contact and drops the repeat count, and select copies the text.
 */
package unnamed;

/** InputUtils under the names MemberListScreen uses. */
public final class KeyUtil {
    public static boolean isMenuKey(int keyCode) {
        return InputUtils.getAction(keyCode) != 0;
    }

    public static boolean handle(ActionGroup group, int keyCode, int repeatCount) {
        return InputUtils.handleKey(null, (Contact) group, keyCode, 0);
    }

    public static void select(Config target, String text) {
        InputUtils.copyText(target, text);
    }
}
