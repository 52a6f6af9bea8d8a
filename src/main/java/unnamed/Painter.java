/*
 * Draws list rows onto the graphics field, which must be set before any call. drawItem lays out
 * the leading icons, then the text, then the trailing icons, left to right with pad between them.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws list rows on an lcdui Graphics. */
public class Painter {
    public Graphics graphics;

    public void setStyle(byte style) {
        graphics.setColor(0);
    }

    public void setFont(Font font) {
        graphics.setFont(font);
    }

    /** the icons, the text, then the after icons; null icons are skipped */
    public void drawItem(Icon[] icons, String text, Icon[] after, int pad, int x, int y, int width) {
        x = drawIcons(icons, x + pad, y, pad);
        // The text sits one pixel below the icons' top y.
        graphics.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        // The trailing icons start after the text's width in the current font, so setFont must be
        // called before drawItem.
        drawIcons(after, x + graphics.getFont().stringWidth(text) + pad, y, pad);
    }

    public void drawText(String text, int pad, int x, int y, int width) {
        drawItem(null, text, null, pad, x, y, width);
    }

    private int drawIcons(Icon[] icons, int x, int y, int pad) {
        for (int i = 0; icons != null && i < icons.length; i++) {
            if (icons[i] != null) {
                graphics.drawImage(icons[i].image, x, y, Graphics.TOP | Graphics.LEFT);
                // Each drawn icon moves x by its image width plus pad. For example, with two
                // 16-pixel icons, x 0 and pad 2, drawing starts at 2, goes to 20, then ends at 38,
                // where the text begins.
                x += icons[i].image.getWidth() + pad;
            }
        }
        return x;
    }
}
