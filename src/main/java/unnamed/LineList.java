package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;

public final class LineList {
    public final Vector entries = new Vector();
    public int lineWidth;
    /** font style bits of the text added by append and insert */
    private int style;

    public Line getLine(int i) { return (Line) entries.elementAt(i); }

    /** a text font of the lcdui style bits (1 bold) */
    static Font font(int style) {
        return Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }

    public int lineParagraph(int i) {
        return i < entries.size() ? getLine(i).paragraph : -1;
    }

    public void applyStyle(int style) {
        this.style = style;
    }

    /** puts the element at the end of the last line */
    public void addElement(Element element, int textType, int multiplier, int alpha) {
        final int n = entries.size();
        final Line l = n == 0 ? null : getLine(n - 1);
        wrap(entries, n, l, l == null ? 0 : l.paragraph, font(0), "").add(element);
    }

    /** a new last paragraph */
    public void append(int style, String str, byte terminator, byte type, int max) {
        final int n = entries.size();
        wrap(entries, n, null, n == 0 ? 0 : getLine(n - 1).paragraph + 1, font(this.style | type), str).terminator = (char) terminator;
    }

    /** a new first paragraph */
    public void insert(int style, String str, byte terminator, byte type, int max) {
        wrap(entries, 0, null, entries.isEmpty() ? 0 : getLine(0).paragraph - 1, font(this.style | type), str).terminator = (char) terminator;
    }

    /**
     * Breaks s into lines of paragraph p no wider than lineWidth, inserted into v from index at; the
     * first continues line (unless null or ended by '\n'). Words wrap at spaces; returns the last line.
     */
    Line wrap(Vector v, int at, Line line, int p, Font f, String s) {
        final int n = s.length();
        if (line != null && line.terminator == '\n')
            line = null;
        for (int i = 0;;) {
            if (line == null) {
                line = new Line();
                line.paragraph = p;
                line.height = f.getHeight();
                v.insertElementAt(line, at++);
            }
            int end = s.indexOf('\n', i), e = i, sp = -1, w = line.width;
            if (end < 0)
                end = n;
            while (e < end && (w += f.charWidth(s.charAt(e))) <= lineWidth) {
                if (s.charAt(e) == ' ')
                    sp = e;
                e++;
            }
            if (e < end) {
                if (s.charAt(e) == ' ')
                    sp = e;
                // wrap at the last space, else move the word to a new line, else cut it
                if (sp >= 0 && (sp > i || line.width > 0))
                    e = sp;
                else if (line.width > 0)
                    e = i;
                else if (e == i)
                    e++;
            }
            if (e > i)
                line.add(new Element(null, f.getHeight(), s.substring(i, e), f));
            if (e == n)
                return line;
            final char c = s.charAt(e);
            line.terminator = c == '\n' || c == ' ' ? c : 0;
            i = line.terminator == 0 ? e : e + 1;
            if (i == n)
                return line;
            line = null;
        }
    }
}
