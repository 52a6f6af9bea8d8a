package unnamed;

import java.util.zip.DataFormatException;

/** Inflates the compressed nextIn into the window, which flushPending empties into nextOut. */
public final class InflateWindow {
    public byte[] window = new byte[512];
    public int windowPos;
    public int pending;

    private final java.util.zip.Inflater inflater = new java.util.zip.Inflater();
    /** the stream's compressed bytes are new to the inflater */
    private boolean fresh = true;

    public int inflate(ZStream z, int mode) {
        int result = 0 == z.availIn && 0 == pending ? -5 : 0;
        if (fresh) {
            inflater.setInput(z.nextIn, z.nextInIndex, z.availIn);
        }
        try {
            // until the caller's buffer is full or the inflater gives nothing more
            for (;;) {
                if (0 < pending) {
                    if (0 == z.availOut) break;
                    z.flushPending();
                }
                else if (0 == (pending = inflater.inflate(window))) {
                    break;
                }
            }
        }
        catch (DataFormatException e) {
            return -3;
        }
        // While output is pending a byte stays unread, or the reader would wait for the socket first.
        int left = Math.max(inflater.getRemaining(), 0 < pending ? 1 : 0);
        z.nextInIndex += z.availIn - left;
        z.availIn = left;
        fresh = 0 == left;
        return inflater.finished() ? 1 : result;
    }
}
