/*
 * Logs in a second user over a plain socket. A reader thread appends everything received to a
 * shared buffer. The constructor works through opening the stream, SASL PLAIN auth, restarting the
 * stream and binding a resource, and each step waits in await for the server's reply. await
 * removes text from the buffer up to the match, so waits match in order and no text is found
 * twice.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** A second user (bob) for tests: a bare XMPP client on a socket that sends raw stanzas and keeps what it reads. */
final class Peer {
    private final Socket socket;
    private final OutputStream out;
    private final StringBuffer received = new StringBuffer();

    Peer(String user) throws Exception {
        socket = new Socket("127.0.0.1", 5222);
        out = socket.getOutputStream();
        final InputStream in = socket.getInputStream();
        new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                try {
                    // read returns -1 at the end of the stream, which ends the loop; an exception
                    // after close ends the thread too.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        synchronized (received) {
                            received.append(new String(buf, 0, n, "UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        }.start();
        String header = "<stream:stream to='localhost' xmlns='jabber:client'"
                + " xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
        send(header);
        await("</stream:features>");
        send("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + java.util.Base64.getEncoder().encodeToString(("\0" + user + "\0secret").getBytes()) + "</auth>");
        await("<success");
        // After SASL success XMPP requires a new stream, so the same header is sent again.
        send(header);
        await("<bind");
        send("<iq type='set' id='b'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>");
        await("</jid>");
    }

    void send(String xml) throws Exception {
        out.write(xml.getBytes("UTF-8"));
        out.flush();
    }

    /** Waits for text to arrive after the last call of await, and returns everything read so far. */
    String await(final String text) throws Exception {
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                // This locks received because the reader thread appends to it at the same time.
                synchronized (received) {
                    return received.indexOf(text) >= 0;
                }
            }
        });
        synchronized (received) {
            String all = received.toString();
            // Deleting through the first match lets a later await look for the same text again,
            // such as a second presence.
            received.delete(0, received.indexOf(text) + text.length());
            return all;
        }
    }

    void close() throws Exception {
        send("</stream:stream>");
        // Closing the socket makes the reader thread's read end.
        socket.close();
    }
}
