package unnamed;

import java.io.IOException;
import javax.microedition.lcdui.Image;

/** A strip of square icons, as high as the image. */
public final class ImageSource {
    private Icon[] icons = new Icon[0];

    /** no icons when the image is missing */
    public static ImageSource load(String path) {
        final ImageSource s = new ImageSource();
        try {
            final Image strip = Image.createImage(path);
            final int h = strip.getHeight();
            s.icons = new Icon[strip.getWidth() / h];
            for (int i = 0; i < s.icons.length; i++) {
                final Icon c = s.icons[i] = new Icon();
                c.image = Image.createImage(strip, i * h, 0, h, h, 0);
                c.height = h;
            }
        } catch (IOException e) {
        }
        return s;
    }

    public Icon getIcon(int index) {
        return index >= 0 && index < icons.length ? icons[index] : null;
    }
}
