/*
 * Holds one laid-out row of text and image elements. add widens the row by each element's width
 * and keeps the tallest element's height, and render draws the elements left to right, starting at
 * the padding.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class Line {
    public final Vector elements = new Vector();
    public int paragraph;
    public int height;
    /** what ended the line: '\n', the ' ' it was wrapped at, or 0 */
    public char terminator;
    int width;

    public Element getElement(int j) { return (Element) elements.elementAt(j); }

    void add(Element e) {
        elements.addElement(e);
        width += e.width;
        height = Math.max(height, e.height);
    }

    public void render(int style, int mode, int y, GraphicsContext g) {
        final Graphics gr = g.graphics;
        int x = Config.padding;
        for (int j = 0; j < elements.size(); j++) {
            final Element e = getElement(j);
            // An element with null text is an image; any other element is text drawn in its own
            // font.
            if (e.text == null) {
                gr.drawImage(e.image, x, y, Graphics.TOP | Graphics.LEFT);
            } else {
                gr.setFont(e.font);
                gr.drawString(e.text, x, y, Graphics.TOP | Graphics.LEFT);
            }
            // Each element starts where the previous one ended, so the order in elements is the
            // order on screen.
            x += e.width;
        }
    }
}
