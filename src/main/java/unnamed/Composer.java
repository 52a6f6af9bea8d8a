package unnamed;

public final class Composer extends TextBuffer {
    public Composer() { super(""); } // STUB(S)
}
