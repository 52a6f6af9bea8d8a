package unnamed;

public final class ChatSession extends InputSession {
    public final Composer composer = new Composer();
    /** the contact the composer writes to */
    public Contact room;
}
