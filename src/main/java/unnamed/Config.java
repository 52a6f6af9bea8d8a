package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Base of every screen: an lcdui Canvas. */
public abstract class Config extends Canvas {
    public static int minItemHeight = 16;
    public static int padding = 2;
    public boolean dirty;
    /** the screen below, shown again by close */
    public Config screen;

    public void display() {} // STUB(S)
    public void close() {} // STUB(S)
    public void refresh() {} // STUB(S)
    protected void paint(Graphics g) {} // STUB(S)
}
