/*
 * An image with its height, filled in by ImageSource and extended by Element.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Icon {
    public Image image;
    public int height;
}
