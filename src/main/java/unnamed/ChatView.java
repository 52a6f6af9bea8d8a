/*
 * Shows details of one contact as a scrolling list of messages. init must run first: it stores the
 * session and contact and clears the note and warning, and activate reads both. activate clears
 * the panel, sets the title and a header line, then calls sendMessage with the contact's JID. The
 * other send methods append the status, affiliation and timing lines, each of which is skipped
 * when its text is empty.
 */
package unnamed;

/**
* Panel showing information about a single contact.
*/
public final class ChatView extends Panel implements ActionListener {

   private SessionData session;
   private Contact contact;
   private String note;
   private String warning;

   public ChatView() {
      super(null);
   }

   public final void handleAction(final Event event,
                                  final FlagWriter menu,
                                  final int actionId) {
      switch (actionId) {
      // The panel is closed first and its content cleared afterwards.
      case -10002:
         close();
         clear();
         break;
      case 1:
      case 2:
         // Action 2 passes true and action 1 passes false, so the two menu items scroll in
         // opposite directions.
         scrollPage(2 == actionId);
         repaint();
         break;
      case 4:
         new Panel("").showText(getSelectedText());
         break;
      default:
         break;
      }
   }

   private void sendNotice(final String text) {
      // Notices go into the header, not the message list, and the header is updated at once.
      getHeader().append(text, (byte) 1, (byte) 1);
      getHeader().update();
   }

   public final void sendMessage(final Icon icon, final String body) {
      // A non-empty note replaces the body; the body is used only when the note is null or empty.
      // The warning is added independently, without an icon.
      if (!"".equals(note) && (null != note)) {
         sendNotice(Messages.get("E0"));
         sendLine(icon, note);
      } else if (null != body) {
         sendNotice(Messages.get("E0"));
         sendLine(icon, body);
      }
      if (!"".equals(warning) && (null != warning)) {
         sendNotice(Messages.get("p"));
         sendLine(null, warning);
      }
   }

   public final void setNote(final String s) {
      note = s;
   }

   public final void setWarning(final String s) {
      warning = s;
   }

   public final void sendStatistics(final Contact presence) {
      // Room contacts (ClassRef) and inactive contacts get no timing lines, and neither does a
      // statusTime of 0 or less.
      if (!contact.isActive()) {
         return;
      }
      if (contact instanceof ClassRef) {
         return;
      }
      final long t = contact.statusTime;
      if (0L < t) {
         final long now = Clock.now(true);
         final long local = Clock.toLocal(t);
         if (presence.isOnline()) {
            addInfoLine("N1", Clock.formatTime(local, false));
            // The duration uses the raw time t; only the displayed clock time is converted to
            // local.
            addInfoLine("P1", Clock.formatDuration(now - t));
         } else {
            addInfoLine("O1", Clock.formatTime(local, false));
         }
      }
   }

   private void sendLine(final Icon icon, final String line) {
      // An empty line adds no message and does not advance nextMessageId.
      if (!StringUtil.isEmpty(line)) {
         final Message message = createMessage(nextMessageId++);
         if (null != icon) {
            message.setIcon(icon);
         }
         message.append(line, (byte) 1, (byte) 0);
         addMessage(message);
      }
   }

   public final void sendText(final String line) {
      if (!StringUtil.isEmpty(line)) {
         final Message message = createMessage(nextMessageId++);
         // Same as sendLine but without an icon and with style byte 4.
         message.append(line, (byte) 4, (byte) 0);
         addMessage(message);
      }
   }

   public final void sendStatus() {
      // The header message uses id -1 instead of taking one from the counter.
      final Message message = createMessage(-1);
      message.append(Messages.get("m3") + "\n",
                  (byte) 1, (byte) 1);
      addMessage(message);
      final byte status = contact.getStatus();
      sendLine(session.statusIcons.getIcon(status),
                 Descriptors.describe(status));
   }

   public final void sendAffiliation() {
      final ItemTable affiliations = session.affiliations;
      final int descriptor = contact.getAffiliation();
      sendLine(affiliations.getIcon(descriptor),
                 affiliations.getName(descriptor));
   }

   protected final FlagWriter createMenu() {
      final FlagWriter writer = new FlagWriter();
      writer.addItem("u0", 1);
      writer.addItem("v0", 2);
      // Offered only with more than one line and when Clock.canOpen accepts the selected text.
      if (1 < getLineCount()) {
         if (Clock.canOpen(getSelectedText())) {
            writer.addItem("j1", 4);
         }
      }
      writer.handler = this;
      return writer;
   }

   public final void init(final SessionData newSession,
                          final Contact newContact) {
      contact = newContact;
      session = newSession;
      note = null;
      warning = null;
   }

   public final void activate() {
      mode = 1;
      dirty = true;
      clear();
      setTitle(contact.getName());
      final Message message = createMessage(-1);
      message.append(Messages.get("W1") + "\n",
                  (byte) 1, (byte) 1);
      addMessage(message);
      sendMessage(session.getIcon(), contact.getJid());
   }

   public final Contact getContact() {
      return contact;
   }

   public final void release() {
      refresh();
      super.display();
   }

}
