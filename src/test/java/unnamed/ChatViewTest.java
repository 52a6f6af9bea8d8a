/*
 * Checks a roster contact's info view as its presence changes. info shows the contact, then
 * flattens the current editor's lines into text with '|' after each line, skipping image elements.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChatViewTest {
    /** the lines shown, '|' after each */
    static String info(ChatRoom a, Contact c) {
        a.showContact(c);
        TextEditor v = (TextEditor) Config.current;
        String s = "";
        for (int i = 0; i < v.lines.entries.size(); i++) {
            Line l = v.lines.getLine(i);
            for (int j = 0; j < l.elements.size(); j++)
                if (l.getElement(j).text != null)
                    s += l.getElement(j).text;
            s += "|";
        }
        return s;
    }

    @Test
    public void noteStatusAndTimes() throws Exception {
        Phone.start();
        ChatRoom a = new ChatRoom();
        RosterTest.in(a, "<iq type='result'><query xmlns='jabber:iq:roster'><item jid='bob@localhost'/></query></iq>");
        Contact bob = a.findRef("bob@localhost");
        String head = "W1|E0|";
        // Before any presence, the line after the two header lines holds the JID and the status is
        // whatever describe returns.
        assertEquals(head + "bob@localhost|m3|" + Descriptors.describe(bob.getStatus()) + "|", info(a, bob));

        RosterTest.in(a, "<presence from='bob@localhost/x'><status>busy</status></presence>");
        String s = info(a, bob);
        // A status text takes the JID's place, and lines starting with N1 and with P1 appear.
        assertTrue(s, s.startsWith(head + "busy|m3|online|N1 ") && s.indexOf("|P1 ") > 0);

        RosterTest.in(a, "<presence from='bob@localhost/x' type='unavailable'/>");
        s = info(a, bob);
        // After unavailable the JID comes back, the status reads offline, a line starting O1
        // appears and no P1 is left.
        assertTrue(s, s.startsWith(head + "bob@localhost|m3|offline|O1 ") && s.indexOf("P1") < 0);
    }
}
