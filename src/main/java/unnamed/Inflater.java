package unnamed;

/** The inflating side of a ZStream; the work is done by the stream's InflateWindow. */
public final class Inflater {
    public void attach(ZStream z) {
        z.state = new InflateWindow();
    }

    /** 0 ok, 1 stream end, -5 no progress possible */
    public int process(ZStream z) {
        return z.inflate(0);
    }
}
