/*
 * Declares the callbacks a chat view must provide: session attach, detach and close, message
 * batches, error-handler management, user identity, outgoing text, commands and bytes, and menu
 * commands.
 */
package unnamed;

import java.util.Vector;

public interface ChatListener {
    public boolean isEnabledAt(int index);
    public Vector filterList(Vector list);
    public void onSessionAttached(ForumSession forumSession);
    public void onSessionDetached(ForumSession forumRoom);
    public void onBatchReceived(MessageBatch messageBatch, boolean flag);
    public void setErrorHandler(ErrorHandler errorHandler);
    public ErrorHandler getErrorHandler();
    public void removeErrorHandler(ErrorHandler errorHandler);
    public void onSessionClosed(ForumSession forumSession);
    public void onStart();
    public String getUserName();
    public int getUserId();
    public void sendMessage(String message);
    public void sendCommand(String command);
    public void sendBytes(byte[] data);
    public void showComponent(Config component);
    /**
     * commandId is the id given to ActionHandler.addCommand; MemberListScreen maps -10002 to
     * closing and 0 to 12 to member actions.
     */
    public void onMenuCommand(ActionEvent actionEvent, ActionHandler actionHandler, int commandId);
}
