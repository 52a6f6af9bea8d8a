/*
 * Adds no members to InputSession, whose composer and addressed contact it inherits.
 */
package unnamed;

public final class ChatSession extends InputSession {
}
