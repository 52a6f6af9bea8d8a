/*
 * Maps BaseListView's hooks onto a row API. Item heights come from measureRow, painting goes to
 * drawRow with the item's top and span, and the menu comes from createContextMenu. The fire key
 * goes to refreshOnModerator, and every other key goes back to BaseListView's own key handling.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** A list whose rows are measured and drawn with a Painter; fire and the context menu are its hooks. */
public abstract class ListItem extends BaseListView {
    protected Font[] fonts;

    public ListItem(String title) {
        super(title);
        // fonts refers to the same array as the base view's markers.
        fonts = markers;
    }

    protected FlagWriter createContextMenu() { return null; }
    protected abstract int measureRow(int rowIndex);
    protected abstract void drawRow(Painter g, int rowIndex, int x, int y, int width, int rowHeight, int roughItemHeight);

    protected final ActionHandler buildMenu() {
        return createContextMenu();
    }

    protected final int getItemHeight(int index) {
        return measureRow(index);
    }

    protected final void paintItem(GraphicsContext graphics, int index, int top, int width, int bottom) {
        // drawRow is called at x 0 and gets bottom minus top both as the row height and as the
        // rough height.
        drawRow(graphics, index, 0, top, width, bottom - top, bottom - top);
    }

    protected final void handleKeyAction(int keyCode, int repeatCount, int gameAction) {
        // The game action passed in is dropped here; handleKeyPress works it out again from the
        // key code.
        handleKeyPress(keyCode, 0, repeatCount);
    }

    protected void handleKeyPress(int keyCode, int modifiers, int repeat) {
        final int action = getGameAction(keyCode);
        if (action == FIRE)
            refreshOnModerator();
        else
            super.handleKeyAction(keyCode, repeat, action);
    }

    /** the fire key on a row */
    protected void refreshOnModerator() {}

    protected final void select(int index) {
        restoreSelection(index);
    }
}
