/*
 * Base for line-based text screens. Subclasses give line heights, the line count, rendering and
 * cursor moves. This class keeps the cursor in range and turns keys into moves: UP and DOWN move
 * one line, LEFT and RIGHT one screenful, and FIRE calls fireAction, with repeats acting as
 * presses. It paints from a first line chosen so that the cursor line stays visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A text view: lines drawn from the first visible one, the cursor's paragraph highlighted. */
public abstract class BaseView extends Config {
    protected int cursorLine;
    protected int markLine;
    protected int currentStyle;
    protected int mode;
    /** the first line on the screen */
    private int top;
    private final GraphicsContext context = new GraphicsContext();

    public BaseView(String title) {
        setTitle(title);
        initDefaults();
    }

    protected final void setCursorLine(int line) {
        // With 10 lines the cursor stays in 0..9; with none it is 0.
        cursorLine = Math.max(0, Math.min(line, getLastLineIndex() - 1));
        repaint();
    }

    /** with no lines there is nothing to move over */
    protected final boolean consumeKey(int keyCode) {
        return getLastLineIndex() == 0;
    }

    protected final int getVisibleLineCount() {
        // At least one, even when a line of font 0 is taller than the screen.
        return Math.max(1, getHeight() / LineList.font(0).getHeight());
    }

    /** an empty line */
    protected final boolean isBreakAt(int line) {
        // Only valid when this view is a TextEditor.
        return ((TextEditor) this).lines.getLine(line).elements.isEmpty();
    }

    protected void cancel() {
        close();
    }

    protected void keyPressed(int keyCode) {
        final int a = getGameAction(keyCode);
        if (a == UP || a == DOWN)
            moveCursor(a == UP ? -1 : 1);
        else if (a == LEFT || a == RIGHT)
            moveCursor((a == LEFT ? -1 : 1) * getVisibleLineCount());
        else if (a == FIRE)
            fireAction();
    }

    protected void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    protected void paint(Graphics g) {
        final int w = getWidth(), h = getHeight(), last = getLastLineIndex();
        if (dirty)
            top = 0;
        dirty = false;
        // the highest top that still shows the cursor line
        int t = cursorLine, y = getLineHeight(t);
        while (t > 0 && y + getLineHeight(t - 1) <= h)
            y += getLineHeight(--t);
        // top stays put while the cursor is still on screen, otherwise it moves just far enough;
        // it never passes the cursor line.
        top = Math.min(Math.max(top, t), cursorLine);
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        context.graphics = g;
        y = 0;
        for (int i = top; i < last && y < h; y += getLineHeight(i++)) {
            // Lines of the cursor's paragraph get the highlight before their text is drawn.
            if (isSameParagraph(i)) {
                g.setColor(0xc8d8ff);
                g.fillRect(0, y, w, getLineHeight(i));
            }
            g.setColor(0);
            renderLine(context, i, y, 0, w);
        }
    }

    public abstract int getLineHeight(int n);
    protected abstract boolean isSameParagraph(int n);
    protected abstract void renderLine(GraphicsContext g, int i, int line, int tx, int lineWidth);
    protected abstract void moveCursor(int keyCode);
    public abstract int getLastLineIndex();
    protected abstract void initDefaults();
    protected abstract ActionHandler createActionHandler();
    public abstract void fireAction();
}
