package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import org.kxml2.io.KXmlParser;
// kxml2's stanza tree, not unnamed.Element
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * The XMPP stream of the account. Its errors are 120 with detail 1 stream ended or unreadable,
 * 3 connection dropped, 4 stream error or bad XML, 5 login refused.
 */
public final class JabberConnection extends ConnectionThread {

    /** stop() clears errorHandler before onDisconnected runs */
    private final ChatRoom account;

    private String domain;

    private final KXmlParser parser = new KXmlParser();

    /** the server's stream header, parsed before each stanza for its namespaces */
    private byte[] header;

    /** bytes read; a stanza is taken out once its end is in */
    private byte[] in = new byte[2048];
    private int length;

    /** scanning: next byte, depth, tag (0 outside, 1 after '<', else its first char), open quote */
    private int scan, depth, tag, quote;

    /** one read, larger than the inflate window */
    private final byte[] chunk = new byte[1024];

    private InflatingReader reader;

    /** logged in: reads take only what is there */
    private boolean ready;

    public JabberConnection(ChatRoom account)
    {
        super(account);
        this.account = account;
    }

    /** queues a raw stanza */
    public void send(String xml)
    {
        enqueue(xml);
    }

    public void setRole(String roomJid, String nick, String role)
    {
        admin(roomJid, "nick='" + StringUtil.escape(nick) + "' role='" + StringUtil.escape(role));
    }

    public void setAffiliation(String roomJid, String jid, String affiliation)
    {
        admin(roomJid, "jid='" + StringUtil.escape(jid) + "' affiliation='" + StringUtil.escape(affiliation));
    }

    private void admin(String roomJid, String item)
    {
        send("<iq type='set' id='admin' to='" + StringUtil.escape(roomJid)
                + "'><query xmlns='http://jabber.org/protocol/muc#admin'><item " + item + "'/></query></iq>");
    }

    protected void initialize() throws ProtocolException
    {
        String jid = Settings.getString(3);
        int at = jid.indexOf('@');
        domain = jid.substring(at + 1);
        connect("socket://" + Settings.getString(1) + ":" + Settings.getString(2));

        open();
        write("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
                + base64(utf8("\0" + jid.substring(0, at) + "\0" + Settings.getString(4))) + "</auth>");
        expect("success");
        Element features = open();

        // XEP-0138: a server offering compression supports zlib
        if (0 <= features.indexOf(null, "compression", 0)) {
            write("<compress xmlns='http://jabber.org/protocol/compress'><method>zlib</method></compress>");
            expect("compressed");
            ConnectionWrapper c = connection;
            final InputStream socket = c.input;
            c.deflater = new DeflatingWriter();
            c.deflater.output = c.output;
            // sync flush: each write reaches the server whole
            c.deflater.flushMode = 2;
            reader = new InflatingReader(new InputStream() {
                public int read() throws IOException
                {
                    return socket.read();
                }

                public int read(byte[] b, int off, int len) throws IOException
                {
                    return socket.read(b, off, len);
                }

                // While logging in the reader waits on a one-byte read. Later an empty socket ends its
                // read instead: by then the inflater has given out all it holds.
                public int available() throws IOException
                {
                    int n = socket.available();
                    if (0 == n && ready) {
                        throw new InterruptedIOException();
                    }
                    return n;
                }
            });
            c.compressed = true;
            features = open();
        }

        write("<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>");
        expect("iq");
        if (0 <= features.indexOf(null, "session", 0)) {
            write("<iq type='set' id='session'><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/></iq>");
            expect("iq");
        }
        write("<iq type='get' id='roster'><query xmlns='jabber:iq:roster'/></iq><presence/>");
        ready = true;
        account.onLogin();
    }

    /** Starts a stream; returns the server's features. */
    private Element open()
    {
        depth = 0;
        write("<?xml version='1.0'?><stream:stream to='" + domain
                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
        return expect("features");
    }

    /** Waits for the next stanza, which must have that name and be no error. */
    private Element expect(String name)
    {
        Element e;
        while (null == (e = take())) {
            fill();
        }
        if (!name.equals(e.getName()) || "error".equals(e.getAttributeValue(null, "type"))) {
            throw fail(5);
        }
        return e;
    }

    protected void onIdle()
    {
        while (fill()) {
            for (Element e; null != (e = take());) {
                String id = e.getAttributeValue(null, "id");
                if ("iq".equals(e.getName())) {
                    if ("get".equals(e.getAttributeValue(null, "type")) && 0 <= e.indexOf("urn:xmpp:ping", "ping", 0)) {
                        send("<iq type='result' id='" + StringUtil.escape(id) + "' to='"
                                + StringUtil.escape(e.getAttributeValue(null, "from")) + "'/>");
                        continue;
                    }
                    // the answer to onPing
                    if ("ping".equals(id)) {
                        continue;
                    }
                }
                account.handleStanza(e);
            }
        }
    }

    protected void onPing()
    {
        send("<iq type='get' id='ping' to='" + domain + "'><ping xmlns='urn:xmpp:ping'/></iq>");
    }

    protected void handleMessage(String message)
    {
        write(message);
    }

    protected void onDisconnected()
    {
        account.handleError(new ProtocolException(120, 3, (byte)0));
    }

    private void write(String s)
    {
        writeBytes(utf8(s));
    }

    /** Closes first, so that run() reports the error once, without onDisconnected. */
    private ProtocolException fail(int detail)
    {
        connection.close();
        return new ProtocolException(120, detail, (byte)0);
    }

    /** Appends what there is to read (while logging in, waits for it); false when nothing was there. */
    private boolean fill()
    {
        ConnectionWrapper c = connection;
        int n;
        try {
            if (c.compressed) {
                n = reader.read(chunk);
            }
            else if (0 == (n = ready ? c.input.available() : chunk.length)) {
                return false;
            }
            else {
                n = c.input.read(chunk, 0, Math.min(n, chunk.length));
            }
        }
        catch (InterruptedIOException e) {
            return false;
        }
        catch (IOException e) {
            n = -1;
        }
        if (n < 0) {
            throw fail(1);
        }
        if (length + n > in.length) {
            byte[] b = new byte[2 * (length + n)];
            System.arraycopy(in, 0, b, 0, length);
            in = b;
        }
        System.arraycopy(chunk, 0, in, length, n);
        length += n;
        return true;
    }

    /** Frames the bytes read by their tags: keeps the stream header, returns each stanza once complete. */
    private Element take()
    {
        while (scan < length) {
            int b = in[scan++];
            if (0 != quote) {
                if (b == quote) {
                    quote = 0;
                }
            }
            else if (1 == tag) {
                tag = b;
            }
            else if (0 == tag) {
                if ('<' == b) {
                    tag = 1;
                }
            }
            else if ('"' == b || '\'' == b) {
                quote = b;
            }
            else if ('>' == b) {
                int step = '/' == tag ? -1 : '?' == tag || '/' == in[scan - 2] ? 0 : 1;
                tag = 0;
                depth += step;
                if (step < 0 && 0 == depth) {
                    // the server closed the stream
                    throw fail(1);
                }
                if (1 == depth) {
                    if (0 < step) {
                        header = cut(new byte[0]);
                    }
                    else {
                        return parse(cut(header));
                    }
                }
            }
        }
        return null;
    }

    /** Takes out the bytes scanned so far, returned after head. */
    private byte[] cut(byte[] head)
    {
        byte[] b = new byte[head.length + scan];
        System.arraycopy(head, 0, b, 0, head.length);
        System.arraycopy(in, 0, b, head.length, scan);
        System.arraycopy(in, scan, in, 0, length -= scan);
        scan = 0;
        return b;
    }

    /** Parses the stream header and a stanza; returns the stanza. */
    private Element parse(byte[] xml)
    {
        Element e;
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
            parser.nextTag();
            parser.nextTag();
            e = new Element().createElement(parser.getNamespace(), parser.getName());
            e.parse(parser);
        }
        catch (Exception x) {
            throw fail(4);
        }
        // stream:error, the only top-level element of that name
        if ("error".equals(e.getName())) {
            throw fail(4);
        }
        return e;
    }

    private static byte[] utf8(String s)
    {
        try {
            return s.getBytes("UTF-8");
        }
        catch (IOException e) {
            return s.getBytes();
        }
    }

    private static String base64(byte[] b)
    {
        String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < b.length; i += 3) {
            int v = (b[i] & 255) << 16 | (i + 1 < b.length ? (b[i + 1] & 255) << 8 : 0)
                    | (i + 2 < b.length ? b[i + 2] & 255 : 0);
            // n bytes give n + 1 digits, padded with '=' to four
            for (int j = 0; j < 4; j++) {
                s.append(j <= b.length - i ? digits.charAt((v >> (18 - 6 * j)) & 63) : '=');
            }
        }
        return s.toString();
    }
}
