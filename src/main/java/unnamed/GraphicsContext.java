package unnamed;

import javax.microedition.lcdui.Font;

/** Painter under the names MemberListScreen draws with: (pad, top, width, height) arguments. */
public class GraphicsContext extends Painter {
    public void setFontStyle(byte style) {
        setStyle(style);
    }

    /** selects the row font */
    public void drawImage(Font marker) {
        setFont(marker);
    }

    public void drawString(String text, int pad, int top, int width, int height) {
        drawText(text, pad, 0, top, width);
    }

    public void drawItem(Element[] icons, String text, Element[] after, int pad, int top, int width, int height) {
        super.drawItem(icons, text, after, pad, 0, top, width);
    }
}
