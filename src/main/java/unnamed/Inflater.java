package unnamed;

public final class Inflater {
    public void attach(ZStream z) {} // STUB(C)
    /** 0 ok, 1 stream end, -5 no progress possible */
    public int process(ZStream z) { return 0; } // STUB(C)
}
