/*
 * A text box. Send passes its text to the chat of the session's addressed contact, clears the box
 * and shows that chat. Paste inserts the text copied last at the caret. Any other command, such as
 * back, shows Config.current again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** The text box a message is written in, for the chat of the session's contact. */
public final class Composer extends TextBuffer implements CommandListener {
    private static final Command SEND = new Command("send", Command.OK, 1);
    private static final Command PASTE = new Command("paste", Command.SCREEN, 2);

    public Composer() {
        super("");
        addCommand(SEND);
        addCommand(PASTE);
        addCommand(Config.BACK);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == SEND) {
            // The addressed contact must implement ForumSession; getSender gives the chat the text
            // goes to.
            final ClassFile chat = ((ForumSession) App.getInstance().getChatSession().room).getSender();
            chat.send(getText());
            // Cleared before the chat shows, so the next message starts empty.
            setText("");
            chat.display();
        } else if (c == PASTE) {
            insert(InputUtils.copied, getCaretPosition());
        } else {
            Config.show(Config.current);
        }
    }
}
