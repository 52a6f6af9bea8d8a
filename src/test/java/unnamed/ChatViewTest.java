package unnamed;

import static org.junit.Assert.*;

import java.io.StringReader;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;

public class ChatViewTest {
    static void in(ChatRoom a, String xml) throws Exception {
        KXmlParser p = new KXmlParser();
        p.setInput(new StringReader(xml));
        Document d = new Document();
        d.parse(p);
        a.handleStanza(d.getRootElement());
    }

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
        in(a, "<iq type='result'><query xmlns='jabber:iq:roster'><item jid='bob@localhost'/></query></iq>");
        Contact bob = a.findRef("bob@localhost");
        String head = "W1|E0|";
        assertEquals(head + "bob@localhost|m3|" + Descriptors.describe(bob.getStatus()) + "|", info(a, bob));

        in(a, "<presence from='bob@localhost/x'><status>busy</status></presence>");
        String s = info(a, bob);
        assertTrue(s, s.startsWith(head + "busy|m3|online|N1 ") && s.indexOf("|P1 ") > 0);

        in(a, "<presence from='bob@localhost/x' type='unavailable'/>");
        s = info(a, bob);
        assertTrue(s, s.startsWith(head + "bob@localhost|m3|offline|O1 ") && s.indexOf("P1") < 0);
    }
}
