package unnamed;

import javax.microedition.lcdui.Font;

public abstract class ListItem extends BaseListView {
    protected Font[] fonts;

    public ListItem(String title) { super(title); } // STUB(S)

    protected FlagWriter createContextMenu() { return null; } // STUB(S)
    protected abstract int measureRow(int rowIndex);
    protected abstract void drawRow(Painter g, int rowIndex, int x, int y, int width, int rowHeight, int roughItemHeight);
    protected void handleKeyPress(int keyCode, int modifiers, int repeat) {} // STUB(S)
    /** the fire key on a row */
    protected void refreshOnModerator() {} // STUB(S)
    protected final void select(int index) {} // STUB(S)
}
