package unnamed;

public class InputSession {
    public boolean canEdit(GroupModel model) { return false; } // STUB(S)
    public TextBuffer getBuffer() { return null; } // STUB(S)
}
