package unnamed;

public abstract class BaseView extends Config {
    protected int cursorLine;
    protected int markLine;
    protected int currentStyle;
    protected int mode;

    public BaseView(String title) {} // STUB(S)

    protected final void setCursorLine(int line) {} // STUB(S)
    protected final boolean consumeKey(int keyCode) { return false; } // STUB(S)
    protected final int getVisibleLineCount() { return 0; } // STUB(S)
    protected final boolean isBreakAt(int line) { return false; } // STUB(S)
    public void handleEvent(int src, int command, int type) {} // STUB(S)
    protected void cancel() {} // STUB(S)

    public abstract int getLineHeight(int n);
    protected abstract void renderLine(GraphicsContext g, int i, int line, int tx, int lineWidth);
    protected abstract void moveCursor(int keyCode);
    public abstract int getLastLineIndex();
    protected abstract void initDefaults();
    protected abstract ActionHandler createActionHandler();
    public abstract void fireAction();
}
