package unnamed;

import java.util.zip.DataFormatException;

/** Inflates the compressed outputBuffer into the window, which flushPending empties into inputBuffer. */
public final class InflateWindow {
    public byte[] window = new byte[512];
    public int windowPos;
    public int pending;

    private final java.util.zip.Inflater inflater = new java.util.zip.Inflater();
    /** the stream's compressed bytes are new to the inflater */
    private boolean fresh = true;

    public int inflate(ZStream z, int mode) {
        int result = 0 == z.availOut && 0 == pending ? -5 : 0;
        if (fresh) {
            inflater.setInput(z.outputBuffer, z.nextOutIndex, z.availOut);
        }
        try {
            // until the caller's buffer is full or the inflater gives nothing more
            for (;;) {
                if (0 < pending) {
                    if (0 == z.availIn) break;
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
        z.nextOutIndex += z.availOut - left;
        z.availOut = left;
        fresh = 0 == left;
        return inflater.finished() ? 1 : result;
    }
}
