/*
 * The state for compressing outgoing data: a zlib stream, a 512-byte buffer, a flush mode and the
 * stream written to.
 */
package unnamed;

import java.io.OutputStream;

public final class DeflatingWriter {
    public final ZStream stream = new ZStream();
    public final byte[] buffer = new byte[512];
    public int flushMode;
    public OutputStream output;
}
