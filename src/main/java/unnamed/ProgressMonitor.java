package unnamed;

/** Counts the connection's traffic as the connection reports it. */
public final class ProgressMonitor {
    private static final ProgressMonitor instance = new ProgressMonitor();

    private int total;

    public static ProgressMonitor getInstance() { return instance; }

    /** bytes sent */
    public void update(int amount) { total += amount; }

    /** bytes received */
    public void advance(int amount) { total += amount; }

    /** total counted traffic, shown in the contact list's title */
    public int getTotal() { return total; }
}
