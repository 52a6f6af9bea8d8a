/*
 * Checks which menu ids each kind of contact offers and which one is focused. menu lists the ids
 * from IDS that the contact's FlagWriter holds, in IDS order, and marks the focused one.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
    static final int[] IDS = {1, 5, 1040, 1037, 6, 7, 1012, 1038, 1016, 1007};

    /** the menu's ids in IDS order, * on the default */
    static String menu(Contact c) {
        FlagWriter w = (FlagWriter) ((BaseRef) c).getMenu();
        String s = "";
        for (int i = 0; i < IDS.length; i++)
            if (w.indexOf(IDS[i]) >= 0)
                s += " " + IDS[i] + (w.indexOf(IDS[i]) == w.focus ? "*" : "");
        return s.trim();
    }

    @Test
    public void entriesPerKind() throws Exception {
        ChatRoom a = RosterTest.account();
        ClassRef room = RoomTest.room(a);
        assertEquals("", menu(room)); // logged out
        RosterTest.roster(a, "result", "<item jid='b@x'/>");
        a.onLogin();
        assertEquals("1* 1012 1016", menu(a.findRef("b@x")));
        assertEquals("5* 1037 6 1038", menu(room));

        RoomTest.in(a, "alice", null, "role='participant'", RoomTest.SELF);
        // After alice joins as a participant, 1040 becomes the default, and 1 and 1016 appear.
        assertEquals("1 1040* 1037 6 1038 1016", menu(room));
        RoomTest.in(a, "alice", null, "role='visitor'", "");
        // As a visitor, alice loses 1 and gains 7.
        assertEquals("1040* 1037 6 7 1038 1016", menu(room));

        Contact chat = a.getContact(RoomTest.R + "/bob");
        a.addContact(chat);
        // A private chat with a room nick offers 1007, and running 1007 removes the chat from the
        // account.
        assertEquals("1* 1012 1007", menu(chat));
        ((BaseRef) chat).getMenu().run(null, 1007);
        assertFalse(a.contains(chat));
    }
}
