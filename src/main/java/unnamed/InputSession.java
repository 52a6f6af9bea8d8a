package unnamed;

/** The composer and the contact it writes to. */
public class InputSession {
    public final Composer composer = new Composer();
    /** the contact the composer writes to */
    public Contact room;

    public boolean canEdit(GroupModel model) {
        return room == model;
    }

    public TextBuffer getBuffer() {
        return composer;
    }
}
