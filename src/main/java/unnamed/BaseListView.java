package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;

public abstract class BaseListView extends Config {
    protected int selectedIndex;
    protected boolean enabled;
    protected Font[] markers;
    protected Config target;
    private ErrorHandler errorHandler;

    public BaseListView(String title) {} // STUB(S)

    protected abstract int getItemCount();
    protected int getItemHeight(int index) { return 0; } // STUB(S)
    protected void paintItem(GraphicsContext graphics, int index, int top, int width, int bottom) {} // STUB(S)
    protected ActionHandler buildMenu() { return null; } // STUB(S)
    protected void showMenu() {} // STUB(S)
    protected void handleKeyAction(int keyCode, int repeatCount, int gameAction) {} // STUB(S)
    protected final void restoreSelection(int index) {} // STUB(S)
    protected final void updateLayout() {} // STUB(S)

    public boolean isEnabledAt(int index) { return enabled; } // STUB(S)
    public Vector filterList(Vector list) { return list; } // STUB(S)
    public void onSessionAttached(ForumSession forumSession) {} // STUB(S)
    public void onSessionDetached(ForumSession forumRoom) {} // STUB(S)
    public void onBatchReceived(MessageBatch messageBatch, boolean flag) {} // STUB(S)
    public void setErrorHandler(ErrorHandler errorHandler) { this.errorHandler = errorHandler; }
    public ErrorHandler getErrorHandler() { return errorHandler; }
    public void removeErrorHandler(ErrorHandler errorHandler) {} // STUB(S)
    public void onSessionClosed(ForumSession forumSession) {} // STUB(S)
    public void onStart() {} // STUB(S)
    public String getUserName() { return null; } // STUB(S)
    public int getUserId() { return 0; } // STUB(S)
    public void sendMessage(String message) {} // STUB(S)
    public void sendCommand(String command) {} // STUB(S)
    public void sendBytes(byte[] data) {} // STUB(S)
    public void showComponent(Config component) {} // STUB(S)
}
