/*
 * What Composer needs of an addressed contact, mainly getSender, the chat its text goes to.
 */
package unnamed;

public interface ForumSession {
    String getDisplay();
    String getRoomName();
    ChatRoom getRoster();
    ClassFile getSender();
}
