package unnamed;

/** Receives the errors that end a connection. */
public interface ErrorHandler {
    void handleError(ProtocolException e);
}
