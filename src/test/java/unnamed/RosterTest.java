/*
 * Tests roster handling by turning XML strings into stanzas and passing them to
 * ChatRoom.handleStanza, the same entry point the room tests use for presences. roster wraps items
 * in a jabber:iq:roster query of the given iq type, where result acts as a full roster reply and
 * set as a push. The tests check which contacts a reply keeps or drops, and what happens to their
 * active and owned flags, names, groups and statuses.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.StringReader;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;

public class RosterTest {
    static void in(ChatRoom a, String xml) throws Exception {
        KXmlParser p = new KXmlParser();
        // With namespace processing on, xmlns attributes become element namespaces instead of
        // plain attributes.
        p.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(new StringReader(xml));
        Document d = new Document();
        d.parse(p);
        a.handleStanza(d.getRootElement());
    }

    /** an account of its own (its connection never starts); it becomes Context.current() once the App is still */
    static ChatRoom account() throws Exception {
        Phone.start();
        ChatRoom a = new ChatRoom();
        // The connection is attached but never started, so stanzas only arrive through in.
        a.connection = new JabberConnection(a);
        return a;
    }

    static void roster(ChatRoom a, String type, String items) throws Exception {
        in(a, "<iq type='" + type + "'><query xmlns='jabber:iq:roster'>" + items + "</query></iq>");
    }

    static final String BOB = "<item jid='b@x' name='Bob'><group>Friends</group></item>",
            CAROL = "<item jid='c@x'><group>Work</group></item>";

    @Test
    public void resultKeepsTheRoomAndLeftOvers() throws Exception {
        ChatRoom a = account();
        Contact room = RoomTest.room(a);
        roster(a, "result", BOB + CAROL);
        Contact bob = a.findRef("b@x"), carol = a.findRef("c@x");
        // The room plus bob and carol make three contacts; the room stays inactive with status 2,
        // and Friends and Work make two groups.
        assertTrue(a.contains(room) && !room.isActive() && 2 == room.getStatus() && 3 == a.contacts.size());
        assertTrue(bob.isActive() && bob.isOwned() && "Bob".equals(bob.getName()));
        assertTrue("Friends".equals(bob.getGroupName()) && 2 == a.groups.size());
        roster(a, "result", BOB); // the room, not a roster item, keeps carol too
        assertTrue(a.contains(carol) && !carol.isActive() && null == carol.getGroupName());
    }

    @Test
    public void pushChangesOnlyItsItems() throws Exception {
        ChatRoom a = account();
        roster(a, "result", BOB + CAROL);
        // Show away gives status 3, the status text goes into note, and statusTime is set.
        in(a, "<presence from='c@x/x'><show>away</show><status>out</status></presence>");
        Contact carol = a.findRef("c@x");
        assertTrue(3 == carol.getStatus() && "out".equals(carol.note) && carol.statusTime > 0);
        // A push adds d and removes b through subscription='remove', while carol keeps her status
        // and group.
        roster(a, "set", "<item jid='d@x'/><item jid='b@x' subscription='remove'/>");
        assertNull(a.findRef("b@x"));
        assertTrue(a.findRef("d@x").isActive());
        assertTrue(a.contains(carol) && 3 == carol.getStatus() && "Work".equals(carol.getGroupName()));
        in(a, "<presence from='c@x/x' type='unavailable'/>");
        assertFalse(carol.isOnline());
        roster(a, "result", "");
        // Whether an empty result drops an offline contact depends on a setting, so the assertion
        // follows Settings.isEnabled rather than fixing one outcome.
        assertEquals(Settings.isEnabled(147), a.contains(carol));
    }
}
