package unnamed;

/** A roster group. */
public final class NamedItem {
    public final String name;

    public NamedItem(String name) { this.name = name; }
}
