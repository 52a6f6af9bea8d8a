package unnamed;

public final class ProgressMonitor {
    public static ProgressMonitor getInstance() { return null; } // STUB(C)
    /** bytes sent */
    public void update(int amount) {} // STUB(C)
    /** bytes received */
    public void advance(int amount) {} // STUB(C)
    /** total counted traffic, shown in the contact list's title */
    public int getTotal() { return 0; } // STUB(C)
}
