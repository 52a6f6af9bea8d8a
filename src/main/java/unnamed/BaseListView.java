/*
 * Base screen for custom-drawn lists. Subclasses supply the row count, row heights and row
 * painting. This class keeps the selection within the rows and scrolls so the selected row is
 * fully visible. It sends FIRE and two command codes to the menu that buildMenu returns. Each key
 * move changes the selection by one row and repaints, and paint recomputes scroll from the row
 * heights. Session and messaging callbacks have default, mostly empty bodies for subclasses to
 * override.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A list of rows the screen measures and draws itself; the selection stays in view. */
public abstract class BaseListView extends Config {
    /**
     * Kept between 0 and count-1 by restoreSelection; with no rows it is 0.
     */
    protected int selectedIndex;
    protected boolean enabled;
    /** [0] row font, [1] header font */
    protected Font[] markers = { Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL) };
    protected Config target;
    private ErrorHandler errorHandler;
    /** pixels scrolled */
    private int scroll;
    /**
     * Reused on every paint; its graphics is replaced with the current Graphics before rows are
     * drawn.
     */
    private final GraphicsContext context = new GraphicsContext();

    public BaseListView(String title) {
        setTitle(title);
    }

    protected abstract int getItemCount();
    protected int getItemHeight(int index) { return minItemHeight; }
    protected void paintItem(GraphicsContext graphics, int index, int top, int width, int bottom) {}
    protected ActionHandler buildMenu() { return null; }

    protected void showMenu() {
        buildMenu().show(null, 0);
    }

    public void display() {
        super.display();
        target = screen;
    }

    public void handleEvent(int src, int command, int type) {
        // Code 1048576 opens the menu. For 1048579 the screen closes when there is no menu;
        // otherwise id -10002 goes through the menu's run, which first shows Config.current again
        // and then passes the id to its listener.
        if (command == 1048576) {
            showMenu();
        } else if (command == 1048579) {
            final ActionHandler h = buildMenu();
            if (h == null)
                close();
            else
                h.run(null, -10002);
        }
    }

    protected void keyPressed(int keyCode) {
        handleKeyAction(keyCode, 0, getGameAction(keyCode));
    }

    protected void keyRepeated(int keyCode) {
        handleKeyAction(keyCode, 1, getGameAction(keyCode));
    }

    /**
     * Only UP, DOWN and FIRE are handled, and a repeated key acts like a press.
     */
    protected void handleKeyAction(int keyCode, int repeatCount, int gameAction) {
        if (gameAction == UP || gameAction == DOWN)
            restoreSelection(selectedIndex + (gameAction == UP ? -1 : 1));
        else if (gameAction == FIRE)
            showMenu();
    }

    protected final void restoreSelection(int index) {
        // With 5 rows, index -1 becomes 0 and index 5 becomes 4; with no rows the result is 0.
        selectedIndex = Math.max(0, Math.min(index, getItemCount() - 1));
        repaint();
    }

    protected final void updateLayout() {
        refresh();
    }

    protected void paint(Graphics g) {
        final int w = getWidth(), h = getHeight(), n = getItemCount();
        final int[] heights = new int[n];
        int y = 0, top = 0;
        // First pass: collects every row height and the top of the selected row.
        for (int i = 0; i < n; i++) {
            if (i == selectedIndex)
                top = y;
            y += heights[i] = getItemHeight(i);
        }
        // Scrolls only as far as needed. For example, with screen height 100, rows of 30 and row 4
        // selected, top is 120 and the bottom is 150, so scroll becomes 50. When the selection is
        // above the view, scroll jumps to its top.
        if (top < scroll)
            scroll = top;
        else if (selectedIndex < n && top + heights[selectedIndex] > scroll + h)
            scroll = top + heights[selectedIndex] - h;
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        context.graphics = g;
        y = -scroll;
        // Draws from -scroll downward, skips rows wholly above the screen and stops once y reaches
        // the bottom.
        for (int i = 0; i < n && y < h; y += heights[i++]) {
            if (y + heights[i] > 0) {
                if (i == selectedIndex) {
                    g.setColor(0xc8d8ff);
                    g.fillRect(0, y, w, heights[i]);
                }
                g.setColor(0);
                paintItem(context, i, y, w, y + heights[i]);
            }
        }
    }

    /**
     * Every row is enabled or none is, by the single enabled flag.
     */
    public boolean isEnabledAt(int index) { return enabled; }
    public Vector filterList(Vector list) { return list; }
    public void onSessionAttached(ForumSession forumSession) {}
    public void onSessionDetached(ForumSession forumRoom) {}
    /**
     * A received batch only repaints through refresh.
     */
    public void onBatchReceived(MessageBatch messageBatch, boolean flag) { refresh(); }
    public void setErrorHandler(ErrorHandler errorHandler) { this.errorHandler = errorHandler; }
    public ErrorHandler getErrorHandler() { return errorHandler; }
    /**
     * Clears the handler whatever argument is passed.
     */
    public void removeErrorHandler(ErrorHandler errorHandler) { this.errorHandler = null; }
    public void onSessionClosed(ForumSession forumSession) { close(); }
    public void onStart() {}
    public String getUserName() { return null; }
    public int getUserId() { return 0; }
    public void sendMessage(String message) {}
    public void sendCommand(String command) {}
    public void sendBytes(byte[] data) {}
    public void showComponent(Config component) { component.display(); }
}
