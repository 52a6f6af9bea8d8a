package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.io.StreamConnection;

public final class ConnectionWrapper {
    public StreamConnection streamConnection;
    public InputStream input;
    public OutputStream output;
    public boolean connected;
    public boolean compressed;
    public DeflatingWriter deflater;

    public void close() {
        connected = false;
        try {
            // in the order connect opens them: once one is missing, so are the rest
            streamConnection.close();
            output.close();
            input.close();
        }
        catch (Exception e) {}
    }

    /** Bytes on the socket: JabberConnection's reads leave none behind in the inflater or in its buffer. */
    public int available() {
        try {
            return input.available();
        }
        catch (IOException e) {
            close();
            throw new ProtocolException(120, 1, (byte)0);
        }
    }
}
