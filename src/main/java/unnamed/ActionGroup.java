/*
 * Single-action interface; ChatRoom.getGroup returns a contact as one.
 */
package unnamed;

public interface ActionGroup {
    void activate();
}
