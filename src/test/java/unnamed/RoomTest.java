/*
 * Tests group-chat room handling by feeding hand-built presence stanzas into a ChatRoom account
 * through RosterTest.in, then checking the room's mode, status, members and nick. The helpers
 * share one pattern: room registers the room contact under the nick alice, edit submits whatever
 * nick editor the account has open, and in builds the presence that a server would send back. The
 * first two tests use an account whose connection never starts, so every reply is simulated in
 * order; the third runs against the app started by Phone.start and its live connection.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import org.junit.Test;

public class RoomTest {
    /**
     * Every simulated presence comes from R/nick; CONFLICT is an error payload that is sent in
     * place of an item when a nick is refused.
     */
    static final String R = "room@conference.localhost",
            CONFLICT = "<error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error>";

    /** a presence from R/nick holding item, or a muc#user x of item attributes and codes */
    static void in(ChatRoom a, String nick, String type, String item, String codes) throws Exception {
        // With codes null the item string goes in raw, which is how CONFLICT is sent; with codes
        // "" an x element holding no status codes is still built; type null leaves the attribute
        // out, giving an available presence.
        RosterTest.in(a, "<presence from='" + R + "/" + nick + "'" + (type == null ? "" : " type='" + type + "'")
                + ">" + (codes == null ? item : "<x xmlns='http://jabber.org/protocol/muc#user'><item " + item
                + "/>" + codes + "</x>") + "</presence>");
    }

    static ClassRef room(ChatRoom a) {
        // The room is created with R as both jid and name, and the name set next is the nick the
        // tests later read back through getName.
        ClassRef room = (ClassRef) a.createContact(R, R);
        room.setName("alice");
        a.addContact(room);
        return room;
    }

    /** fills the open nick editor */
    static void edit(ChatRoom a, String nick) {
        a.editor.setString(nick);
        a.commandAction(new Command("", Command.OK, 1), a.editor);
    }

    /**
     * Status code 110 marks a MUC presence as being about the account's own occupant, so SELF
     * separates the user's presence from that of others.
     */
    static final String OWNER = "affiliation='owner' role='moderator'", SELF = "<status code='110'/>";

    @Test
    public void joinConflictThenNickChanges() throws Exception {
        ChatRoom a = RosterTest.account();
        ClassRef room = room(a);
        a.onLogin();
        // Mode stays 1 after onLogin until the room's own presence arrives, which leaves it at 0.
        assertEquals(1, room.mode);
        in(a, "alice", "error", CONFLICT, null);
        edit(a, "al"); // attach opened it
        in(a, "al", null, OWNER, SELF);
        assertTrue(room.isOwned() && 0 == room.mode && 1 == room.getStatus());
        assertEquals(0x22, room.findMember("al").flags); // (affiliation << 4) | role

        // A refused rename: the conflict for bob must leave the nick that was already accepted.
        a.editContact(room);
        edit(a, "bob");
        in(a, "bob", "error", CONFLICT, null);
        assertEquals("al", room.getName());

        a.editContact(room);
        edit(a, "al2");
        // A nick change arrives as unavailable from the old nick with code 303 and the new nick in
        // the item, then as an available presence from the new nick; one member at the end shows
        // the old entry was replaced.
        in(a, "al", "unavailable", "nick='al2'", "<status code='303'/>" + SELF);
        in(a, "al2", null, OWNER, SELF);
        assertTrue("al2".equals(room.getName()) && 1 == room.members.size());
    }

    @Test
    public void kicksOfAnotherAndOfSelf() throws Exception {
        ChatRoom a = RosterTest.account();
        ClassRef room = room(a);
        in(a, "alice", null, "role='participant'", SELF);
        in(a, "bob", null, "affiliation='member' role='participant'", "");
        // The private contact for an occupant is added so the test can see its affiliation follow
        // that occupant's presences.
        Contact chat = a.getContact(R + "/bob");
        a.addContact(chat);
        assertEquals(1, chat.getAffiliation());

        // Code 307 for another occupant drops that member and resets its contact's affiliation to
        // -1, while the room stays owned.
        in(a, "bob", "unavailable", "role='none'", "<status code='307'/>");
        assertTrue(null == room.findMember("bob") && -1 == chat.getAffiliation() && room.isOwned());

        // The same kick carrying SELF removes the user, so the room is no longer owned and keeps
        // no children.
        in(a, "alice", "unavailable", "role='none'", "<status code='307'/>" + SELF);
        assertFalse(room.isOwned() || room.hasChildren());
    }

    /** with the server (other alice sessions may be in the room): the App joined at login; a nick change */
    @Test
    public void joinAndNickChangeWithTheServer() throws Exception {
        ChatRoom a = Phone.start().account;
        final ClassRef room = (ClassRef) a.findRef(R);
        assertTrue(room.isOwned() && 1 == room.getStatus());
        // A nick taken from the clock keeps repeated runs from clashing with occupants left in the
        // room.
        final String nick = "m" + System.currentTimeMillis();
        a.editContact(room);
        edit(a, nick);
        // Waits until the presence for the new nick has been handled.
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return null != room.findMember(nick);
            }
        });
        assertTrue(room.isOwned() && nick.equals(room.getName()));
    }
}
