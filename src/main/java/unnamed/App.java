package unnamed;

public final class App extends AppShell {
    public static App getInstance() { return (App) AppShell.getInstance(); }
    public InputSession getInputSession() { return null; } // STUB(A)
    public ChatSession getChatSession() { return (ChatSession) getInputSession(); }
    protected void startApp() {} // STUB(A)
    protected void pauseApp() {} // STUB(A)
    protected void destroyApp(boolean unconditional) {} // STUB(A)
}
