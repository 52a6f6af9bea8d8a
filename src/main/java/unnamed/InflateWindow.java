package unnamed;

public final class InflateWindow {
    public byte[] window;
    public int windowPos;
    public int pending;
    public int inflate(ZStream z, int mode) { return 0; } // STUB(C)
}
