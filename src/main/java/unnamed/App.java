package unnamed;

/**
 * The MIDlet: one account from the JAD settings, its room, the connection and the contact list.
 */
public final class App extends AppShell {

    private ChatSession session;
    ChatRoom account;

    public static App getInstance() {
        return (App) AppShell.getInstance();
    }

    public InputSession getInputSession() {
        return session;
    }

    public ChatSession getChatSession() {
        return (ChatSession) getInputSession();
    }

    protected void startApp() {
        // A resumed MIDlet keeps its account and only connects again.
        if (null == account) {
            session = new ChatSession();
            account = new ChatRoom();
            final String roomJid = Settings.getString(5);
            final Contact room = account.createContact(roomJid, roomJid);
            room.setName(Settings.getString(6));
            account.addContact(room);
        }
        account.home.display();
        account.connect();
    }

    protected void pauseApp() {
        account.getMucService().stop();
    }

    protected void destroyApp(boolean unconditional) {
        account.getMucService().stop();
    }
}
