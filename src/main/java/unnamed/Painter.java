package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Painter {
    public Graphics graphics;

    public void setStyle(byte style) {} // STUB(S)
    public void setFont(Font font) {} // STUB(S)
    public void drawItem(Icon[] icons, String text, Icon[] after, int pad, int x, int y, int width) {} // STUB(S)
    public void drawText(String text, int pad, int x, int y, int width) {} // STUB(S)
}
