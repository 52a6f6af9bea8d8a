/*
 * Starts the app from its JAD settings and checks three things: the room contact is named alice,
 * its status is 1, and the account's home screen is the current one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AppTest {

    @Test
    public void startLogsInAndJoinsTheRoomFromTheSettings() throws Exception {
        final App app = Phone.start();
        final ClassRef room = (ClassRef) app.account.lookupContact("room@conference.localhost");
        assertEquals("alice", room.getName());
        assertEquals(1, room.getStatus());
        assertSame(app.account.home, Config.current);
    }
}
