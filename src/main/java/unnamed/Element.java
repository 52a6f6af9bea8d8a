package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/** A part of a text line: an image or a text in a font. */
public class Element extends Icon {
    public String text;
    Font font;
    int width;

    Element(Image image, int height, String text, Font font) {
        this.image = image;
        this.height = height;
        this.text = text;
        this.font = font;
        width = text == null ? image.getWidth() : font.stringWidth(text);
    }
}
