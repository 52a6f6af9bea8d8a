/*
 * Tests JabberConnection's error reporting. connect folds a ProtocolException into code times 100
 * plus detail. read feeds an in-memory stream to onIdle and returns the detail. The last test
 * checks a live login that uses compression.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;

import org.junit.Test;

public class ConnectionTest {

    private static int connect(String url) {
        try {
            new JabberConnection(null).connect(url);
        } catch (ProtocolException e) {
            // For example code 121 with detail 0 gives 12100; a return of 0 means no exception was
            // thrown.
            return e.code * 100 + e.detail;
        }
        return 0;
    }

    /** refused, bad address, not found (MicroEmulator: an unknown scheme; an unknown host is an IOException) */
    @Test
    public void connectErrors() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // A port that was bound and then closed refuses the connection: code 120, detail 0, so
        // 12000.
        assertEquals(12000, connect("socket://127.0.0.1:" + closed.getLocalPort()));
        assertEquals(12200, connect("socket://localhost:x"));
        assertEquals(12100, connect("nosuch://localhost:1"));
    }

    private static int read(String xml) {
        JabberConnection c = new JabberConnection(null);
        c.connection = new ConnectionWrapper();
        c.connection.input = new ByteArrayInputStream(("<stream:stream xmlns='jabber:client' "
                + "xmlns:stream='http://etherx.jabber.org/streams'>" + xml).getBytes());
        // connected is set so that onIdle reads, and each failing case must leave it false again.
        c.connection.connected = true;
        try {
            c.onIdle();
        } catch (ProtocolException e) {
            assertFalse(c.connection.connected);
            return e.detail;
        }
        return 0;
    }

    /** stream error, stream end, socket end */
    @Test
    public void brokenStream() {
        // A stream error gives detail 4; the closing stream tag, or input that just ends, gives
        // detail 1.
        assertEquals(4, read("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error>"));
        assertEquals(1, read("</stream:stream>"));
        assertEquals(1, read(""));
    }

    @Test
    public void logsInCompressed() throws Exception {
        ChatRoom a = Phone.start().account;
        assertTrue(a.isActive());
        assertTrue(a.getMucService().connection.compressed);
        assertTrue(ProgressMonitor.getInstance().getTotal() > 0);
    }
}
