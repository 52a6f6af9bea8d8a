package unnamed;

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

    public void close() {} // STUB(C)
    public int available() { return 0; } // STUB(C)
}
