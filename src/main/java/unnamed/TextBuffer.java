package unnamed;

import javax.microedition.lcdui.TextBox;

public class TextBuffer extends TextBox {
    public TextBuffer(String title) { super(title, "", 512, 0); } // STUB(S)

    public static String getSeparator() { return " "; } // STUB(S)
    public final String getText() { return getString(); }
    public final void setText(String text) { setString(text); }
    public void repaint() {} // STUB(S)
    public void display() {} // STUB(S)
}
