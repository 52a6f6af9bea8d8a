package unnamed;

/**
 * A connection error: a code (120 connection, 121 host not found, 122 bad address), its detail and a flag byte.
 * Unchecked, so that onIdle and handleMessage can end the run loop with it too.
 */
public final class ProtocolException extends RuntimeException {
    public final int code;
    public final int detail;
    public final byte flags;

    public ProtocolException(int code, int detail, byte flags) {
        this.code = code;
        this.detail = detail;
        this.flags = flags;
    }
}
