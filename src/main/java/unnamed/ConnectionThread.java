package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Handles the server connection, message sending, pings and disconnect handling.
 */
abstract class ConnectionThread implements Runnable {

    /** Time of the last ping (ms) */
    private long lastPingTime = 0;
    /** Ping interval (ms) */
    private long pingInterval = 0;

    /** Active-state flag */
    boolean running;

    /** Connection wrapper */
    protected ConnectionWrapper connection;

    /** error handler */
    protected ErrorHandler errorHandler;

    /** Queue of messages pending transmission */
    private final Vector pendingMessages = new Vector();

    /**
     * A null handler makes run leave its loop right after initialize.
     */
    public ConnectionThread(ErrorHandler errorHandler)
    {
        this.errorHandler = errorHandler;
    }

    /**
     * Marks the thread as running and starts it.
     */
    public final void start()
    {
        // The flag is set before the thread starts, so isRunning is already true when start
        // returns.
        running = true;
        new Thread(this).start();
    }

    /**
     * Transmits a single packet through the connection, deflating it if compression is on.
     *
     * @param data packet data, not null
     */
    protected final void writeBytes(byte[] data) throws ProtocolException
    {
        // The field is read once, so the whole write uses the same wrapper.
        ConnectionWrapper conn = connection;
        try {
            if (conn.compressed) {
                // feed the data through the deflater in 512-byte chunks
                int length;
                // Empty data skips deflating, but the deflater output is still flushed.
                if ((length = data.length) != 0) {
                    conn.deflater.stream.nextIn = data;
                    conn.deflater.stream.nextInIndex = 0;
                    conn.deflater.stream.availIn = length;
                    // Each pass gives the deflater a fresh 512-byte window. The loop repeats while
                    // input remains or the window was filled completely, because a full window may
                    // mean more output is pending.
                    do {
                        conn.deflater.stream.nextOut = conn.deflater.buffer;
                        conn.deflater.stream.nextOutIndex = 0;
                        conn.deflater.stream.availOut = 512;
                        // A nonzero deflate result is turned into an IOException, so it takes the
                        // same close-and-throw path as a write failure.
                        if (conn.deflater.stream.deflate(conn.deflater.flushMode) != 0) {
                            throw new IOException("deflating error");
                        }
                        conn.deflater.output.write(conn.deflater.buffer, 0, 512 - conn.deflater.stream.availOut);
                        // The shift binds after the subtraction, so the progress is twice the
                        // bytes written: availOut 212 gives 300 bytes and reports 600.
                        ProgressMonitor.getInstance().update(512 - conn.deflater.stream.availOut << 1);
                    } while (conn.deflater.stream.availIn > 0 || conn.deflater.stream.availOut == 0);
                }
                conn.deflater.output.flush();
                // The compressed path returns here, so it never reaches the uncompressed progress
                // update below.
                return;
            }
            conn.output.write(data);
            conn.output.flush();
        }
        catch (IOException e) {
            conn.close();
            throw new ProtocolException(120, 2, (byte)0);
        }
        // Uncompressed progress is counted as one and a half times the length, with integer
        // division: 101 bytes gives 151.
        ProgressMonitor.getInstance().update(data.length * 3 / 2);
    }

    /**
     * Creates a connection to the specified URL and opens its streams.
     *
     * @param url URL for the server connection
     */
    protected final void connect(String url) throws ProtocolException
    {
        try {
            connection = new ConnectionWrapper();
            try {
                System.out.print("url: " + url);
                // READ_WRITE, because both streams are opened.
                connection.streamConnection = (StreamConnection)Connector.open(url, Connector.READ_WRITE);
                connection.output = connection.streamConnection.openOutputStream();
                connection.input = connection.streamConnection.openInputStream();
                // The connection counts as connected only after both streams opened.
                connection.connected = true;
                return;
            }
            catch (ConnectionNotFoundException e) {
                throw new ProtocolException(121, 0, (byte)0);
            }
            catch (IllegalArgumentException e) {
                throw new ProtocolException(122, 0, (byte)0);
            }
            catch (SecurityException e) {
                throw new ProtocolException(120, 9, (byte)0);
            }
            catch (IOException e) {
                throw new ProtocolException(120, 0, (byte)0);
            }
            catch (Exception e) {
                throw new ProtocolException(120, 10, (byte)0);
            }
        }
        catch (ProtocolException e) {
            // general connection failure
            connection.close();
            connection = null;

            throw e;
        }
    }

// -------------------------------------------------------------------------
// Client - Connection loop communication
// -------------------------------------------------------------------------

    /**
     * Indicates whether the client connection has terminated normally.
     *
     * @return false if terminated
     */
    final boolean isRunning()
    {
        return running;
    }

    /**
     * Stops client communication.
     */
    public final void stop()
    {
        // Clearing the handler both ends the run loop and stops errors from being reported after
        // stop.
        running = false;
        errorHandler = null;
    }

    /**
     * Returns the number of bytes available on the connection's input stream.
     *
     * @return number of bytes available for reading
     */
    protected final int getAvailable()
    {
        return connection.available();
    }

    /**
     * Initializes communication and sends the initial handshake message if needed.
     */
    protected abstract void initialize() throws ProtocolException;

    /**
     * Processes a notice from the connection thread indicating when there is data waiting to be read.
     */
    protected abstract void onIdle();

    /**
     * Sends a ping message over the network.
     */
    protected abstract void onPing();

    /**
     * Enqueues a message for transmission to the server.
     *
     * @param message message to send
     */
    protected final void enqueue(Object message)
    {
        // The queue is shared between callers of enqueue and the run thread, so every access holds
        // its lock.
        synchronized (pendingMessages) {
            pendingMessages.addElement(message);
        }
    }

    /**
     * Checks if there are pending messages to send.
     *
     * @return true if there are pending messages
     */
    private boolean hasPending()
    {
        synchronized (pendingMessages) {
            return !pendingMessages.isEmpty();
        }
    }

    /**
     * Handles a message taken from the queue.
     */
    protected abstract void handleMessage(String message);

    /**
     * Performs processing when the connection has terminated.
     */
    protected abstract void onDisconnected();

// -------------------------------------------------------------------------
// main loop
// -------------------------------------------------------------------------

    /**
     * Manages connection, receiving, sending and pings for the client.
     */
    public final void run()
    {
        // ping interval
        pingInterval = Math.max(ConfigParser.parseLong(Settings.getString(13), 120), 1L) * 1000L;

        try {
            initialize();

            // The loop ends once stop has cleared the handler or the connection reports it is no
            // longer connected.
            while (null != errorHandler && connection.connected)
            {
                // send queued messages first
                if (hasPending()) {
                    // Only this loop removes elements, so the head seen by hasPending is still
                    // there. Anything enqueued that is not a String ends the loop through the
                    // generic catch.
                    String message = null;
                    synchronized (pendingMessages) {
                        message = (String)pendingMessages.elementAt(0);
                        pendingMessages.removeElementAt(0);
                    }

                    handleMessage(message);
                }
                // check if there's any data available
                else if (0 < connection.available()) {
                    // dispatch to sub-class
                    onIdle();
                }
                else {
                    try {
                       // Sleeping and pinging happen only when nothing is queued or readable, so
                       // steady traffic postpones pings.
                       Thread.sleep(200);
                    }
                    catch (Exception e) {
                        // ignore
                    }

                    // check if it's time for another ping
                    if (Settings.isEnabled(128)) {
                        long now = System.currentTimeMillis();

                        // lastPingTime starts at 0, so the first idle pass with pings enabled
                        // pings at once.
                        if (now > lastPingTime + pingInterval) {
                            // remember when we last ping'd
                            lastPingTime = now;

                            // dispatch to sub-class
                            onPing();
                        }
                    }
                }
            }
        }
        catch (ProtocolException pe) {
            // error handling
            ErrorHandler handler = errorHandler;
            // The handler is read into a local because stop may clear the field at any time.
            if (null != handler) {
                handler.handleError(pe);
            }
        }
        catch (Exception e) {
            // ignore
        }

        // notify the sub-class if the connection was still established
        if (connection != null) {
            // Calling stop first keeps errors from being reported during teardown; onDisconnected
            // runs only when the connection was still marked connected.
            stop();

            if (connection.connected) {
                onDisconnected();
            }

            // close connection
            connection.close();
            connection = null;
        }
    }
}
