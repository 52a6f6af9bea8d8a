package unnamed;

import java.util.Vector;

public final class LineList {
    public final Vector entries = new Vector();
    public int lineWidth;

    public Line getLine(int i) { return (Line) entries.elementAt(i); }
    public int lineParagraph(int i) { return -1; } // STUB(S)
    public void applyStyle(int style) {} // STUB(S)
    public void addElement(Element element, int textType, int multiplier, int alpha) {} // STUB(S)
    public void append(int style, String str, byte terminator, byte type, int max) {} // STUB(S)
    public void insert(int style, String str, byte terminator, byte type, int max) {} // STUB(S)
}
