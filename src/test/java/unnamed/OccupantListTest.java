/*
 * Drives the affiliation and member lists against the live server, with bob as a second client.
 * join brings bob into the room and waits until alice's model holds him. bob polls his flags under
 * a mask, and menu reads which of the ids 0 to 12 the menu offers. Tests run in name order.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The occupant lists with alice's App and bob (a Peer); the menu test runs last: its account becomes Context.current(). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OccupantListTest {
    /** waits until bob's flags & mask are value in the model (-1: bob is gone) */
    static void bob(final ClassRef room, final int mask, final int value) throws Exception {
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                Affiliate b = room.findMember("bob");
                // With mask 0 this only asks whether bob is present: a present member gives 0 and
                // an absent one gives -1.
                return (b == null ? -1 : b.flags & mask) == value;
            }
        });
    }

    static Peer join(ClassRef room) throws Exception {
        Peer bob = new Peer("bob");
        bob.send("<presence to='" + RoomTest.R + "/bob'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        // Status code 110 marks bob's own presence coming back to him, so he is in the room; the
        // model check follows.
        bob.await("code='110'");
        bob(room, 0, 0);
        return bob;
    }

    /** selects the last row (bob's) and lists the ids its menu offers */
    static String menu(BaseListView l) {
        l.restoreSelection(l.getItemCount() - 1);
        ActionHandler h = l.buildMenu();
        String s = "";
        for (int id = 0; id < 13; id++)
            if (h.indexOf(id) >= 0)
                s += " " + id;
        return s.trim();
    }

    @Test
    public void affiliationListSetsAffiliations() throws Exception {
        ChatRoom a = Phone.start().account;
        ClassRef room = (ClassRef) a.findRef(RoomTest.R);
        Peer bob = join(room);
        AffiliationList l = new AffiliationList(a, room);
        // menu selects bob's row, which the following actions act on.
        menu(l);
        l.handleAction(null, null, 11);
        bob.await("affiliation='admin'");
        // After action 11 sets bob to admin, the test waits until his flags under mask 0xff read
        // 0x22.
        bob(room, 0xff, 0x22);
        l.handleAction(null, null, 12);
        bob.await("affiliation='none'");
        // After action 12 sets the affiliation to none, the test waits until bits 0x30 of bob's
        // flags are clear.
        bob(room, 0x30, 0);
        bob.close();
    }

    @Test
    public void memberListKicks() throws Exception {
        ClassRef room = (ClassRef) Phone.start().account.findRef(RoomTest.R);
        Peer bob = join(room);
        MemberListScreen m = new MemberListScreen(room);
        menu(m);
        m.onMenuCommand(null, null, 1);
        // Status code 307 marks a kick, after which bob must drop out of the model (-1).
        bob.await("code='307'");
        bob(room, 0, -1);
        bob.close();
    }

    @Test
    public void menusPerOwnRoleAndTarget() throws Exception {
        ChatRoom a = RosterTest.account();
        ClassRef room = RoomTest.room(a);
        RoomTest.in(a, "alice", null, RoomTest.OWNER, RoomTest.SELF);
        RoomTest.in(a, "bob", null, "affiliation='member' role='participant'", "");
        // While bob is a participant the two lists differ only in offering 7 versus 8.
        assertEquals("0 1 2 3 4 5 6 7 9 10 11 12", menu(new AffiliationList(a, room)));
        assertEquals("0 1 2 3 4 5 6 8 9 10 11 12", menu(new MemberListScreen(room)));
        RoomTest.in(a, "bob", null, "role='visitor'", "");
        // With bob a visitor, ids 9 to 12 go from both lists; the affiliation list shows 8 instead
        // of 7, and the member list shows 7 instead of 6.
        assertEquals("0 1 2 3 4 5 6 8", menu(new AffiliationList(a, room)));
        assertEquals("0 1 2 3 4 5 7 8", menu(new MemberListScreen(room)));
        RoomTest.in(a, "alice", null, "affiliation='member' role='participant'", "");
        assertEquals("1 2 3 4", menu(new AffiliationList(a, room)));
        MemberListScreen m = new MemberListScreen(room);
        assertEquals("1 2 3 8", menu(m));
        m.showMenu(); // a participant gets the menu too
        // Passes once an lcdui List becomes the current screen.
        Phone.await(new Phone.Condition() {
            public boolean holds() {
                return Display.getDisplay(AppShell.getInstance()).getCurrent() instanceof List;
            }
        });
    }
}
