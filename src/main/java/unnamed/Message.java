package unnamed;

import java.util.Vector;

/** One paragraph of a Panel. */
public final class Message {
    private final Panel panel;
    final int id;
    /** its lines until the panel adds them, then the panel's lines */
    Vector lines = new Vector();
    private Line last;

    Message(Panel panel, int id) {
        this.panel = panel;
        this.id = id;
    }

    public void setIcon(Icon icon) {
        append("", (byte) 0, (byte) 0);
        last.add(new Element(icon.image, icon.height, null, null));
    }

    /** wraps the text on, from the end of the paragraph; type is the font style (1 bold) */
    public void append(String text, byte style, byte type) {
        last = panel.lines.wrap(lines, last == null ? lines.size() : lines.indexOf(last) + 1, last, id, LineList.font(type), text);
    }

    public void update() {
        panel.refresh();
    }
}
