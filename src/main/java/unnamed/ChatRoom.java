/*
 * Holds the account's state and turns each stanza from the connection into changes to contacts,
 * groups, room occupants and chats. handleStanza routes iq, presence and message to their
 * handlers, and most paths end in reload, which refreshes the contact list. onLogin sets the
 * active flag and handleError clears it; the send flag of each open chat follows it, and chats
 * created later take its current value. Name edits run through a TextBox whose commands come back
 * to commandAction, which may also change a room nick or join a room. Outgoing XML is built as
 * strings with escaped values and handed to the connection.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

// kxml2's stanza tree, not unnamed.Element
import org.kxml2.kdom.Element;

/** The account: contacts, groups, chats, icons; owns the connection. */
public final class ChatRoom extends SessionData implements ErrorHandler, CommandListener {
    private static final String MUC_USER = "http://jabber.org/protocol/muc#user";

    public AvatarCache avatars;
    /** the contact list, the program's home screen */
    public ContactList home;
    /** the open occupant list (MemberListScreen) and its room */
    ChatListener listener;
    /**
     * Set and cleared together with listener; occupant() clears both when this account's own nick
     * leaves that room.
     */
    BaseRef listened;
    JabberConnection connection;
    /**
     * True between onLogin and handleError; getChat gives each new chat this value.
     */
    private boolean active;
    /** the name editor, its contact and the screen it returns to */
    TextBox editor;
    private Contact edited;
    /**
     * The screen commandAction returns to, whichever command is chosen.
     */
    private Displayable back;

    public ChatRoom() {
        statusIcons = ImageSource.load("/status.png");
        affiliations = new ItemTable(ImageSource.load("/jabber-affiliations.png"),
                new String[] {"none", "member", "admin"});
        avatars = new AvatarCache();
        home = new ContactList(this);
    }

    /** creates and starts the connection */
    public void connect() {
        // Each call builds and starts a new JabberConnection bound to this account.
        connection = new JabberConnection(this);
        connection.start();
    }

    public JabberConnection getMucService() { return connection; }

    /** called by the connection for each stanza */
    public void handleStanza(Element stanza) {
        // type and from may be null; message stanzas of type error and stanzas with any other name
        // are dropped.
        String type = stanza.getAttributeValue(null, "type");
        String from = stanza.getAttributeValue(null, "from");
        String name = stanza.getName();

        if ("iq".equals(name))
            iq(stanza, type, from);
        else if ("presence".equals(name))
            presence(stanza, type, from);
        else if ("message".equals(name) && !"error".equals(type))
            message(stanza, type, from);
    }

    private void iq(Element iq, String type, String from) {
        // A missing id becomes the text null; the id is escaped because it is echoed inside an XML
        // attribute.
        String id = StringUtil.escape("" + iq.getAttributeValue(null, "id"));
        Element query = child(iq, "query", "jabber:iq:roster");

        if (query != null && ("result".equals(type) || "set".equals(type))) {
            // A push (set) must be answered with a result carrying the same id; a result needs no
            // answer.
            boolean push = "set".equals(type);
            mergeRoster(query, push);
            if (push)
                connection.send("<iq type='result' id='" + id + "'/>");
        } else if ("get".equals(type) || "set".equals(type)) {
            // Any other get or set, a roster get included, is refused with service-unavailable,
            // addressed back to the sender when from is present.
            connection.send("<iq type='error' id='" + id + (from == null ? "" : "' to='" + StringUtil.escape(from))
                    + "'><error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/>"
                    + "</error></iq>");
        } else if ("error".equals(type)) {
            Element error = child(iq, "error", null);
            // The error is reported against the sender's bare JID, with the code attribute and the
            // text child, either of which may be null.
            ErrorReporter.report(this, JidUtils.normalize(JidUtils.parent("" + from)),
                    attribute(error, "code"), text(child(error, "text", null)));
        }
    }

    /**
     * Merges a roster result or push through ItemCollector. Contacts that are not roster items (the
     * room from the settings, private chats) are collected as left-overs (collectAll), so flag 147
     * decides only while every contact is a roster item. A push changes its own items only: every
     * other contact is taken back as it stands.
     */
    private void mergeRoster(Element query, boolean push) {
        collectAll = false;
        // collectAll becomes true as soon as one contact is not active.
        for (int i = 0; i < contacts.size(); i++)
            collectAll |= !((Contact) contacts.elementAt(i)).isActive();

        ItemCollector collector = new ItemCollector(this);

        // Only for a push: each contact the push does not name is taken back with its group
        // resolved again. Example: with contacts a@x and b@x and a push naming a@x, b@x stays as
        // it was and a@x is rebuilt by the next loop.
        for (int i = 0; push && i < contacts.size(); i++) {
            Contact c = (Contact) contacts.elementAt(i);
            if (item(query, c.key) == null) {
                collector.takeItem(c.key);
                c.setGroup(collector.resolveEntry(c.getGroupName()));
                collector.result.addElement(c);
            }
        }

        for (int i = 0; i < query.getChildCount(); i++) {
            Element item = query.getElement(i);
            if (item == null || !"item".equals(item.getName()))
                continue;
            // The contact is taken even for a removal, but a removed item skips the result, so
            // this loop does not bring it back.
            Contact c = collector.takeItem(JidUtils.normalize(item.getAttributeValue(null, "jid")));
            if ("remove".equals(item.getAttributeValue(null, "subscription")))
                continue;
            c.setName(item.getAttributeValue(null, "name"));
            c.setGroup(collector.resolveEntry(text(child(item, "group", null))));
            c.roster = true;
            // A room on the roster is not owned until it is joined; any other item is.
            c.owned = !(c instanceof ClassRef && ((ClassRef) c).isRoom());
            collector.result.addElement(c);
        }

        collector.collectItems();
        // The existing vectors are refilled in place, not replaced.
        copy(collector.result, contacts);
        copy(collector.resolved, groups);
        reload(null);
    }

    private static Element item(Element query, String jid) {
        for (int i = 0; i < query.getChildCount(); i++) {
            Element item = query.getElement(i);
            // A missing jid attribute is compared as the text null instead of throwing.
            if (item != null && jid.equals(JidUtils.normalize("" + item.getAttributeValue(null, "jid"))))
                return item;
        }
        return null;
    }

    private static void copy(java.util.Vector from, java.util.Vector to) {
        to.removeAllElements();
        for (int i = 0; i < from.size(); i++)
            to.addElement(from.elementAt(i));
    }

    private void presence(Element presence, String type, String from) {
        Contact c = findRef(JidUtils.normalize(JidUtils.parent(from)));
        // nick is what JidUtils.bare gives for from; only a non-null nick sends a room's presence
        // on to occupant().
        String nick = JidUtils.bare(from, null);
        String status = text(child(presence, "status", null));

        if (c instanceof ClassRef && ((ClassRef) c).isRoom() && nick != null) {
            occupant((ClassRef) c, nick, presence, type, status);
        } else if (c != null) {
            // Unavailable sets state 0 and no type sets the parsed show; other types, such as
            // subscribe, change nothing but still refresh the list.
            if ("unavailable".equals(type))
                c.setState((byte) 0, status);
            else if (type == null)
                c.setState(show(presence), status);
        }
        reload(null);
    }

    private static byte show(Element presence) {
        String show = text(child(presence, "show", null));
        // Only indices 3 to 6 of Descriptors.NAMES are tried; a missing show gives null, which
        // matches none of them and yields 1.
        for (byte b = 3; b < 7; b++)
            if (Descriptors.NAMES[b].equals(show))
                return b;
        return 1;
    }

    /** an occupant's presence: the room's members, then ClassRef's own handling */
    private void occupant(ClassRef room, String nick, Element presence, String type, String status) {
        Element x = child(presence, "x", MUC_USER);
        // x, item and entry may each be null; child and attribute return null for a null parent.
        Element item = child(x, "item", null);
        Affiliate entry = room.findMember(nick);

        if ("error".equals(type)) {
            Element error = child(presence, "error", null);
            String text = text(child(error, "text", null));
            // A conflict is passed on as 409 whatever its code attribute says; other errors pass
            // the parsed code, with 0 as the fallback.
            if (child(error, "conflict", null) != null)
                room.handleResponse(this, nick, 409, text);
            else
                room.handleFailure(this, nick, (int) ConfigParser.parseLong(attribute(error, "code"), 0), text);
        } else if ("unavailable".equals(type)) {
            int code = 0;
            // The last of 301, 303 and 307 among x's children wins, and other codes are ignored.
            // Example: children with codes 110 and 303 give 303.
            for (int i = 0; x != null && i < x.getChildCount(); i++) {
                Element s = x.getElement(i);
                int c = (int) ConfigParser.parseLong(attribute(s, "code"), 0);
                if (c == 301 || c == 303 || c == 307)
                    code = c;
            }
            if (303 == code) {
                String newNick = item.getAttributeValue(null, "nick");
                // The slot is renamed in place and nick takes the new value, so the private chat
                // lookup below finds room/newNick.
                if (entry != null)
                    entry.name = entry.nick = newNick;
                room.renameMember(this, nick, newNick);
                nick = newNick;
            } else {
                // the list closes first, so the notice of handleFailure shows over the screen below
                if (nick.equals(room.getName()) && listened == room) {
                    listener.onSessionClosed(room);
                    listener = null;
                    listened = null;
                }
                room.handleFailure(this, nick, code, text(child(item, "reason", null)));
                // The slot leaves the room's members after the failure has been handled.
                room.members.removeElement(entry);
            }
        } else if (type == null) {
            if (entry == null) {
                // A new occupant gets a slot; a known one is updated in place on every presence.
                entry = new Affiliate();
                entry.name = entry.nick = nick;
                entry.avatarSource = avatars;
                room.members.addElement(entry);
            }
            String affiliation = attribute(item, "affiliation");
            String role = attribute(item, "role");
            entry.status = entry.state = show(presence);
            entry.note = status;
            entry.jid = attribute(item, "jid");
            // Example: affiliation admin with role moderator gives role 2 and flags 0x20 | 2 =
            // 0x22; member with participant gives 0x11; with no item, role and flags are both 0.
            entry.role = "moderator".equals(role) ? 2 : "participant".equals(role) ? 1 : 0;
            entry.flags = ("owner".equals(affiliation) || "admin".equals(affiliation) ? 0x20
                    : "member".equals(affiliation) ? 0x10 : 0) | entry.role;
            room.appendNote(this, nick);
        }

        // Runs for every presence type: a private chat with this occupant, if one exists, copies
        // its slot from the room again.
        Contact chat = findRef(JidUtils.normalize(room.key + '/' + nick));
        if (chat instanceof ClassRef)
            ((ClassRef) chat).inheritFrom(room);
        // An open occupant list for this room redraws after each occupant presence.
        if (listened == room)
            listener.onBatchReceived(null, false);
    }

    private void message(Element message, String type, String from) {
        String body = text(child(message, "body", null));
        // A message without a body shows nothing.
        if (body == null)
            return;
        if ("groupchat".equals(type)) {
            Contact room = findRef(JidUtils.normalize(JidUtils.parent(from)));
            if (room instanceof ClassRef)
                getRoomView((ClassRef) room).addLine(JidUtils.bare(from, null), body);
        } else {
            // a private message's contact is room/nick, a person's the bare JID
            Contact c = getContact(JidUtils.normalize(JidUtils.isRoom(from) ? from : JidUtils.parent(from)));
            // getContact does not add a new contact, so an unknown sender is added here before its
            // chat opens.
            if (!contains(c))
                addContact(c);
            getChat(c).addLine(c.getDisplayName(), body);
        }
    }

    /** the first child element of that name (and namespace, when given) */
    private static Element child(Element parent, String name, String namespace) {
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            Element e = parent.getElement(i);
            // The namespace matches either the parsed namespace or a literal xmlns attribute.
            if (e != null && name.equals(e.getName()) && (namespace == null
                    || namespace.equals(e.getNamespace()) || namespace.equals(e.getAttributeValue(null, "xmlns"))))
                return e;
        }
        return null;
    }

    private static String attribute(Element e, String name) {
        return e == null ? null : e.getAttributeValue(null, name);
    }

    private static String text(Element e) {
        if (e == null)
            return null;
        StringBuffer b = new StringBuffer();
        // Only direct text children count; an element without text gives an empty string, not
        // null.
        for (int i = 0; i < e.getChildCount(); i++)
            if (e.isText(i))
                b.append(e.getText(i));
        return b.toString();
    }

    /** called by the connection once the session stands (roster asked, presence sent) */
    public void onLogin() {
        // active is set before the loop because each checkState reads it through isActive.
        active = true;
        for (int i = 0; i < children.size(); i++)
            ((BaseRef) children.elementAt(i)).checkState(this);
        reload(null);
    }

    public void handleError(ProtocolException e) {
        // The notice's text is the message for the error code, followed by the detail.
        report(new Notice(this, 8, null, Messages.get(String.valueOf(e.code)) + " " + e.detail));
        active = false;
        for (int i = 0; i < children.size(); i++) {
            // Every child goes back to state 0.
            GroupData c = (GroupData) children.elementAt(i);
            c.setState((byte) 0, false);
            // the rooms are left with the connection; onLogin joins them again
            if (!c.isActive()) {
                c.owned = false;
                c.mode = 0;
                c.clear();
            }
        }
        // Every open chat stops sending; onLogin turns them on again through each contact's
        // checkState.
        for (int i = 0; i < classes.size(); i++)
            ((ClassFile) classes.elementAt(i)).setFlag(false);
        reload(null);
    }

    public Contact getContact(String jid) {
        Contact c = findRef(jid);
        // A missing contact is created with its JID as its name but is not added to children.
        return c != null ? c : createContact(jid, jid);
    }

    public Contact lookupContact(String jid) { return findRef(jid); }

    public void addContact(Contact c) {
        children.addElement(c);
        reload(null);
    }

    public ActionGroup getGroup(String jid) { return getContact(jid); }

    public void showContact(Contact c) {
        ChatView view = new ChatView();
        view.init(this, c);
        view.setNote(c.note);
        view.activate();
        view.sendStatus();
        // The affiliation is sent only when the contact has one, that is, a value of 0 or more.
        if (c.getAffiliation() >= 0)
            view.sendAffiliation();
        view.sendStatistics(c);
        view.release();
    }

    /** a person's name, a room's nick */
    public void editContact(Contact c) {
        Display display = display();
        // the screen below the menu that ran this: the display may still show the menu (setCurrent is deferred)
        back = Config.current == null ? home : Config.current;
        edited = c;
        // The editor is titled with the display name, holds the current name and takes up to 128
        // characters.
        editor = new TextBox(c.getDisplayName(), c.getName(), 128, TextField.ANY);
        editor.addCommand(new Command(Messages.get("X3"), Command.OK, 1));
        editor.addCommand(new Command(Messages.get("q"), Command.BACK, 2));
        editor.setCommandListener(this);
        display.setCurrent(editor);
    }

    public void commandAction(Command command, Displayable screen) {
        // The previous screen comes back for either command; only OK writes the name.
        display().setCurrent(back);
        if (Command.OK != command.getCommandType())
            return;
        edited.setName(editor.getString());
        if (edited instanceof ClassRef && ((ClassRef) edited).isRoom()) {
            ClassRef room = (ClassRef) edited;
            // a joined room changes the nick (409 rolls back, 303 confirms), another one joins
            if (room.isOwned())
                connection.send("<presence to='" + StringUtil.escape(room.key + '/' + room.getName()) + "'/>");
            else
                new Checker(this, room).check(5);
        }
        reload(null);
    }

    public ClassFile getRoomView(ClassRef room) { return getChat(room); }

    /** a contact's open chat, or null */
    ClassFile findChat(String jid) {
        for (int i = 0; i < classes.size(); i++) {
            ClassFile chat = (ClassFile) classes.elementAt(i);
            if (chat.name.equals(jid))
                return chat;
        }
        return null;
    }

    /** a contact's chat, created when missing */
    ClassFile getChat(Contact c) {
        // Chats are found by the contact's JID, and a new one starts with the account's active
        // flag.
        ClassFile chat = findChat(c.getJid());
        if (chat == null) {
            chat = new ClassFile(c);
            chat.setFlag(active);
            classes.addElement(chat);
        }
        return chat;
    }

    /** a message to a contact or a room; a room echoes it, a chat shows it here */
    public void sendMessage(Contact to, String body) {
        boolean room = to instanceof ClassRef && ((ClassRef) to).isRoom();
        // Both the address and the body are escaped before they go into the XML.
        connection.send("<message to='" + StringUtil.escape(to.key) + "' type='" + (room ? "groupchat" : "chat")
                + "'><body>" + StringUtil.escape(body) + "</body></message>");
        // A room echoes the message back through handleStanza, so only a chat adds the line here.
        if (!room)
            getChat(to).addLine(JidUtils.domain(Settings.getString(3)), body);
    }

    public boolean isActive() { return active; }

    /** services, rooms and room/nick JIDs are ClassRef, people BaseRef */
    public Contact createContact(String jid, String name) {
        // A JID that JidUtils.isHost or isRoom accepts becomes a ClassRef and any other a BaseRef.
        // A private chat key such as room@conf/ann inherits the slot from room@conf when that
        // contact is a ClassRef.
        if (!JidUtils.isHost(jid) && !JidUtils.isRoom(jid))
            return new BaseRef(jid, name);
        ClassRef c = new ClassRef(jid, name);
        Contact room = findRef(JidUtils.parent(jid));
        // a private chat starts with its occupant's slot
        if (room instanceof ClassRef && jid.indexOf('/') > 0)
            c.inheritFrom((ClassRef) room);
        return c;
    }

    public NamedItem createGroup(String name) { return new NamedItem(name); }

    /** the account's status icon */
    public Icon getIcon() { return statusIcons.getIcon(active ? 1 : 0); }

    public Contact findRef(String key) {
        // An exact, linear match on key; callers normalize the JID first.
        for (int i = 0; i < children.size(); i++) {
            Contact c = (Contact) children.elementAt(i);
            if (c.key.equals(key))
                return c;
        }
        return null;
    }

    public ClassFile refFor(ClassRef ref) { return getChat(ref); }

    /** an Alert, and a line in the chat of the notice's contact */
    public void report(Notice notice) {
        // The Alert returns to Config.current when dismissed; the chat line is added only when the
        // notice's key names a known contact.
        display().setCurrent(new Alert(null, notice.text, null, AlertType.ERROR), Config.current);
        Contact c = findRef(notice.key);
        if (c != null)
            getChat(c).addLine(null, notice.text);
    }

    /** a nick conflict while joining: the nick editor */
    public void attach(ClassRef room) { editContact(room); }

    public void reload(ClassRef ref) { home.refresh(); }

    /** the room is left */
    public void removeKey(String key) {
        Contact c = findRef(key);
        // Leaving and joining both reset mode to 0.
        c.owned = false;
        c.mode = 0;
    }

    /** the room is joined */
    public void unlink(String key) {
        Contact c = findRef(key);
        c.owned = true;
        c.mode = 0;
    }

    /**
     * Every kind plays the same warning sound.
     */
    public void fail(int kind) { AlertType.WARNING.playSound(display()); }

    public int width() { return home.getWidth(); }

    private static Display display() { return Display.getDisplay(App.getInstance()); }
}
