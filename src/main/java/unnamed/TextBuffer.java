/*
 * A text box of up to 512 characters. getText and setText wrap getString and setString, and both
 * repaint and display show it through Config.show.
 */
package unnamed;

import javax.microedition.lcdui.TextBox;

public class TextBuffer extends TextBox {
    public TextBuffer(String title) { super(title, "", 512, 0); }

    /** what follows a completed nick */
    public static String getSeparator() { return " "; }
    public final String getText() { return getString(); }
    public final void setText(String text) { setString(text); }

    public void repaint() {
        display();
    }

    public void display() {
        Config.show(this);
    }
}
