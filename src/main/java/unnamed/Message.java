package unnamed;

/** One paragraph of a Panel. */
public final class Message {
    public void setIcon(Icon icon) {} // STUB(S)
    public void append(String text, byte style, byte type) {} // STUB(S)
    public void update() {} // STUB(S)
}
