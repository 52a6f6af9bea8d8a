/*
 * Tests the compressed stream code against java.util.zip. InflatingReader reads Deflater output
 * through a Socket that ends each read by throwing once its data is used up.
 * JabberConnection.writeBytes is checked through a DeflatingWriter whose output one Inflater
 * decodes. text builds message stanzas with varying ids up to at least n bytes as compressible
 * input.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Deflater;

import org.junit.Test;

public class ZStreamTest {

    private static byte[] text(int n) {
        StringBuffer s = new StringBuffer();
        // The i*i ids keep the stanzas from being one repeated unit.
        for (int i = 0; s.length() < n; i++) s.append("<message id='").append(i * i).append("'><body>hi</body></message>");
        return s.toString().getBytes();
    }

    /** a socket holding what it was fed; empty, it ends the read as JabberConnection's does */
    static class Socket extends InputStream {
        byte[] data;
        int pos;

        public int available() throws InterruptedIOException {
            // Throwing once the fed data is used up is what ends each piece's read loop in the
            // tests.
            if (pos == data.length) throw new InterruptedIOException();
            return data.length - pos;
        }

        public int read(byte[] b, int off, int len) {
            // Copies len bytes without checking what is left, so callers must ask for no more than
            // available reported.
            System.arraycopy(data, pos, b, off, len);
            pos += len;
            return len;
        }

        public int read() {
            return data[pos++];
        }
    }

    /** each sync-flushed piece comes out whole once in, through a buffer smaller than the window */
    @Test
    public void inflatesEachPieceAsItArrives() throws Exception {
        Socket socket = new Socket();
        InflatingReader reader = new InflatingReader(socket);
        Deflater deflater = new Deflater();
        // The 64-byte buffer forces many reads for each piece; wire is large enough for the
        // 20000-byte piece's output.
        byte[] wire = new byte[100000], buf = new byte[64];
        byte[][] pieces = { text(300), text(20000), text(40) };
        for (int i = 0; i < pieces.length; i++) {
            deflater.setInput(pieces[i]);
            // SYNC_FLUSH makes each piece's output decodable in full without ending the stream,
            // and the same reader and deflater carry their state from one piece to the next.
            socket.data = Arrays.copyOf(wire, deflater.deflate(wire, 0, wire.length, Deflater.SYNC_FLUSH));
            socket.pos = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // The loop ends only when available throws InterruptedIOException.
                for (;;) out.write(buf, 0, reader.read(buf));
            } catch (InterruptedIOException e) {
            }
            assertArrayEquals(pieces[i], out.toByteArray());
        }
        // finish writes the final block, after which the reader has to report end of stream with
        // -1.
        deflater.finish();
        socket.data = Arrays.copyOf(wire, deflater.deflate(wire));
        socket.pos = 0;
        assertEquals(-1, reader.read(buf));
    }

    /** a stream that has ended (as a closed socket: nothing available) ends the read with -1 */
    @Test(timeout = 5000)
    public void endOfStreamEndsTheRead() throws Exception {
        Deflater deflater = new Deflater();
        byte[] piece = text(300), wire = new byte[1000], buf = new byte[64];
        deflater.setInput(piece);
        int n = deflater.deflate(wire, 0, wire.length, Deflater.SYNC_FLUSH);
        // A ByteArrayInputStream reports 0 available at its end instead of throwing, as a closed
        // socket would.
        InflatingReader reader = new InflatingReader(new ByteArrayInputStream(wire, 0, n));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((n = reader.read(buf)) >= 0) out.write(buf, 0, n);
        assertArrayEquals(piece, out.toByteArray());
    }

    /** writeBytes' compressed path: each write inflates to exactly what was written */
    @Test
    public void writeBytesDeflatesEachWriteWhole() throws Exception {
        JabberConnection c = new JabberConnection(null);
        ConnectionWrapper w = c.connection = new ConnectionWrapper();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        w.compressed = true;
        w.deflater = new DeflatingWriter();
        w.deflater.output = wire;
        w.deflater.flushMode = 2;
        // One Inflater spans all writes, so each write must continue the same stream and be
        // flushed in full.
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        byte[][] pieces = { text(100), new byte[3000], text(5000) };
        // A fixed seed gives incompressible bytes that are the same on every run.
        new Random(1).nextBytes(pieces[1]);
        for (int i = 0; i < pieces.length; i++) {
            wire.reset();
            c.writeBytes(pieces[i]);
            inflater.setInput(wire.toByteArray());
            // The extra byte in out means inflating more than was written would change the count.
            byte[] out = new byte[pieces[i].length + 1];
            assertEquals(pieces[i].length, inflater.inflate(out));
            assertArrayEquals(pieces[i], Arrays.copyOf(out, pieces[i].length));
        }
    }
}
