package unnamed;

import java.util.Vector;

public final class Line {
    public final Vector elements = new Vector();
    public int paragraph;
    public int height;
    public char terminator;

    public Element getElement(int j) { return (Element) elements.elementAt(j); }
    public void render(int style, int mode, int y, GraphicsContext g) {} // STUB(S)
}
