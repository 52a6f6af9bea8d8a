package unnamed;

import javax.microedition.lcdui.Font;

public class GraphicsContext extends Painter {
    public void setFontStyle(byte style) {} // STUB(S)
    public void drawImage(Font marker) {} // STUB(S)
    public void drawString(String text, int pad, int top, int width, int height) {} // STUB(S)
}
