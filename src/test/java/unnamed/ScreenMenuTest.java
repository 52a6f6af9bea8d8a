/*
 * Tests menu wiring: a FlagWriter's chosen row reaching its ActionListener by id, and a
 * MemberListScreen's back event returning to the home screen.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;
import org.junit.Test;

public class ScreenMenuTest {
    @Test
    public void chosenRowReachesTheHandler() throws Exception {
        Phone.start();
        final int[] got = {0};
        FlagWriter w = new FlagWriter();
        w.addItem("a", 3);
        w.addSeparator();
        w.addItem("b", 4);
        // The separator counts as row 1, so focus lands on row 2, the item with id 4.
        w.finish(4);
        assertEquals(2, w.focus);
        w.handler = new ActionListener() {
            public void handleAction(Event e, FlagWriter m, int id) { got[0] = id; }
        };
        // The List mirrors the three rows, so commandAction maps the selected index to an item.
        List l = new List("", List.IMPLICIT);
        l.append("a", null);
        l.append("-", null);
        l.append("b", null);
        l.setSelectedIndex(1, true);
        w.commandAction(List.SELECT_COMMAND, l); // the separator does nothing
        assertEquals(0, got[0]);
        l.setSelectedIndex(2, true);
        w.commandAction(List.SELECT_COMMAND, l);
        assertEquals(4, got[0]);
    }

    @Test
    public void backRunsTheCloseEntryOfTheListener() throws Exception {
        Phone.start();
        ChatRoom a = new ChatRoom();
        a.home.display();
        String r = "room@conference.localhost";
        MemberListScreen m = new MemberListScreen((ClassRef) a.createContact(r, r));
        m.display();
        m.handleEvent(0, 1048579, 1); // back: -10002 -> onMenuCommand -> close
        // Back closes the member list, leaving current the home screen that was displayed before
        // it.
        assertSame(a.home, Config.current);
    }
}
