/*
 * Tests Panel as a text view. panel adds one message per paragraph, and the tests check cursor
 * moves by paragraph, paging, wrapping within the line width, reading text back, and closing on
 * back.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextEditorTest {
    static Panel panel(String[] paragraphs) throws Exception {
        Phone.start();
        Panel p = new Panel("t");
        for (int i = 0; i < paragraphs.length; i++) {
            // nextMessageId++ gives each message its own id, in order.
            Message m = p.createMessage(p.nextMessageId++);
            m.append(paragraphs[i], (byte) 0, (byte) 0);
            p.addMessage(m);
        }
        return p;
    }

    @Test
    public void cursorMovesByParagraph() throws Exception {
        Panel p = panel(new String[] {"a\nb\nc", "d", "e\nf"});
        p.moveCursor(1);
        assertEquals(2, p.cursorLine); // the end of its paragraph
        p.moveCursor(1);
        assertEquals(3, p.cursorLine); // the next one
        p.moveCursor(1);
        assertEquals(5, p.cursorLine);
        p.moveCursor(-1);
        assertEquals(4, p.cursorLine); // its start
        assertEquals("e\nf", p.getSelectedText());
        // Dropping the first paragraph shifts every line up by three, so the cursor goes from 4 to
        // 1 and the first line becomes d.
        p.removeLeadingParagraph();
        assertEquals(1, p.cursorLine);
        assertEquals("d", p.lines.getLine(0).getElement(0).text);
    }

    @Test
    public void halfAScreenAtMost() throws Exception {
        // Sixty one-line paragraphs outrun the screen, so one forward move goes at most half the
        // visible lines and scrollPage moves one full screen.
        String s = "0";
        for (int i = 1; i < 60; i++)
            s += "\n" + i;
        Panel p = panel(new String[] {s});
        int half = p.getVisibleLineCount() / 2;
        p.moveCursor(1);
        assertEquals(half, p.cursorLine);
        p.scrollPage(true);
        assertEquals(half + p.getVisibleLineCount(), p.cursorLine);
    }

    @Test
    public void textWrapsAtSpacesAndReadsBack() throws Exception {
        String s = "";
        for (int i = 0; i < 30; i++)
            s += " word" + i;
        // Trim removes the space before word0, so the text joined back from the wrapped lines can
        // equal s exactly.
        s = s.trim();
        Panel p = panel(new String[] {s});
        assertTrue(p.getLineCount() > 2);
        for (int i = 0; i < p.getLineCount(); i++)
            assertTrue(p.lines.getLine(i).width <= p.lines.lineWidth);
        assertEquals(s, p.getSelectedText());
        assertEquals("q", Messages.get("f1"));
    }

    @Test
    public void backWithAPendingActionAndNoHandlerCloses() throws Exception {
        Panel p = panel(new String[] {"a"});
        // The screen current before display, which back should restore even with a pending action
        // set and no handler.
        Config below = Config.current;
        p.display();
        p.setPendingAction(3, 1);
        p.handleEvent(0, 1048579, 1);
        assertSame(below, Config.current);
    }
}
