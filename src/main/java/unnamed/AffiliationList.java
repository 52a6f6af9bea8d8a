/*
 * Shows a room's occupants as a list split into three groups by the 0x30 bits of each occupant's
 * flags (32, 16, then 0), and offers actions on the selected occupant. The entries vector mixes
 * String group headers with Affiliate rows, and measureRow and drawRow branch on that type. Menu
 * choices and key presses lead to performAction. Each action that changes an occupant's standing
 * calls rebuildEntries to rebuild the grouping from room.occupants. The user's own affiliation
 * bits, read once in the constructor, decide whether the management items appear.
 */
package unnamed;

import java.util.Vector;

/**
 *
 * Lists the occupants of a room grouped by affiliation.
 *
 */
public final class AffiliationList extends ListItem implements ActionListener {

   /**
    * Shared by all instances; drawRow picks an image from it by the low two bits of an occupant's
    * flags.
    */
   private static ImageSource affiliationImage =
         ImageSource.load("/jabber-affiliations.png");
   private ChatRoom chat;
   private ClassRef room;
   /**
    * Group headers (String) and occupants (Affiliate) in display order, so a row index can land on
    * either kind.
    */
   private Vector entries = new Vector();
   /**
    * Refilled on every drawRow call, so the contents only hold for the row being drawn.
    */
   private final Icon[] icons = new Icon[2];
   private final Icon[] statusIcons = new Icon[1];
   /**
    * Own flags masked with 0x30; only the value 32 unlocks the management menu items.
    */
   private int affiliation;

   public AffiliationList(final ChatRoom chat, final ClassRef newRoom) {
      super(newRoom.getName());
      this.chat = chat;
      room = newRoom;
      // Computed only here, not in rebuildEntries, so the menu keeps using the affiliation found
      // at construction.
      affiliation = affiliationOf(room.getOwnNick());
      rebuildEntries();
   }

   protected final int getItemCount() {
      return entries.size();
   }

   private String getSelectedNick() {
      final int selectedIndex = this.selectedIndex;
      // Header rows and out-of-range indexes yield null, and callers treat null as "no occupant
      // selected".
      return ((selectedIndex >= 0) && (entries.size() > selectedIndex))
            ? (entries.elementAt(selectedIndex) instanceof Affiliate)
            ? ((Affiliate) entries.elementAt(selectedIndex)).nick : null : null;
   }

   protected final void refreshOnModerator() {
      // With no occupant selected, performAction(0) returns without doing anything.
      if (room.isModerator()) {
         performAction(0);
      }
   }

   protected final void handleKeyPress(final int keyCode, final int modifiers, final int repeat) {
      // Only keys that map to a non-zero action go to InputUtils.handleKey; when it consumes the
      // key, the superclass never sees it. The contact is null when a header row is selected.
      if (0 != InputUtils.getAction(keyCode)) {
         final String nick = getSelectedNick();
         final Contact contact = (null == nick)
               ? null : findContact(nick);
         if (InputUtils.handleKey(chat, contact, keyCode, modifiers)) {
            return;
         }
      }
      super.handleKeyPress(keyCode, modifiers, repeat);
   }

   protected final FlagWriter createContextMenu() {
      final FlagWriter menu = new FlagWriter();
      menu.handler = this;
      final String nick = getSelectedNick();
      // With no occupant selected, the menu still has its handler set but has no items.
      if (null == nick) {
         return menu;
      }
      if (room.isModerator()) {
         menu.addItem("S2", 0);
      }
      menu.addItem("d4", 1);
      menu.addItem("w1", 2);
      menu.addItem("X3", 3);
      menu.addItem("u0", 4);
      // Example: own flags 0x20 and a target whose flags are 0x10 gives items 11, 10, 9, 12 and 7;
      // a target with 0 bits gives only 8. Items 5 and 6 are added in both cases.
      if (32 == this.affiliation) {
         if (0 != affiliationOf(nick)) {
            menu.addSeparator();
            menu.addItem("l", 11);
            menu.addItem("m", 10);
            menu.addItem("n", 9);
            menu.addItem("o", 12);
            menu.addItem("f4", 7);
         } else {
            menu.addSeparator();
            menu.addItem("e4", 8);
         }
         menu.addItem("g4", 5);
         menu.addItem("h4", 6);
      }
      return menu;
   }

   private void rebuildEntries() {
      dirty = true;
      // The same numeric index is selected again, so if the groups changed size it may now point
      // at a different row or at a header.
      final int savedSelectedIndex = selectedIndex;
      entries.removeAllElements();
      // Groups are added in this order, so the 32 group comes first. An occupant whose masked bits
      // are 48 matches none of the three and is not listed.
      addGroup("S1", (byte) 32);
      addGroup("T1", (byte) 16);
      addGroup("U1", (byte) 0);
      select(savedSelectedIndex);
      super.refresh();
   }

   private int affiliationOf(final String nick) {
      final Affiliate aAffiliate = room.getAffiliate(nick);
      // An unknown nick counts as 0. Example: flags 0x23 & 0x30 = 0x20 = 32.
      return ((null == aAffiliate) ? 0 : aAffiliate.flags) & 0x30;
   }

   private void addGroup(final String title, final byte affiliation) {
      boolean added = false;
      // The header is added first and removed below if no occupant matched.
      entries.addElement(Messages.get(title));
      final Vector occupants = room.occupants;
      for (int i = 0; i < occupants.size(); i++) {
         final Affiliate aAffiliate =
            (Affiliate) occupants.elementAt(i);
         // Example: flags 0x12 & 0x30 = 16, so that occupant is listed under the "T1" header.
         if ((aAffiliate.flags
               & 0x30) == affiliation) {
            entries.addElement(aAffiliate);
            added = true;
         }
      }
      // drop the group header when no occupant falls into the group
      if (!added) {
         // Nothing was appended after the header, so it is still the last element.
         entries.removeElementAt(entries.size() - 1);
         return;
      }
   }

   protected final int measureRow(final int rowIndex) {
      final Object object = entries.elementAt(rowIndex);
      if (object instanceof Affiliate) {
         final Affiliate affiliate = (Affiliate) object;
         // An occupant row is as tall as its tallest part: font height plus 1, avatar, status
         // icon, and at least Config.minItemHeight.
         int minSize = fonts[0].getHeight() + 1;
         if (null != AvatarCache.get(affiliate.avatarId)) {
            minSize = Math.max(minSize, AvatarCache.get(affiliate.avatarId).height);
         }
         final Icon statusImage =
               chat.statusIcons.getIcon(affiliate.status);
         if (null != statusImage) {
            minSize = Math.max(minSize, statusImage.height);
         }
         return Math.max(minSize, Config.minItemHeight);
      } else {
         // Header rows are sized only by the second font.
         return fonts[1].getHeight() + 1;
      }
   }

   protected final void drawRow(final Painter g,
                                final int rowIndex,
                                final int x, final int y,
                                final int width, final int rowHeight,
                                final int roughItemHeight) {
      g.setStyle((byte) 1);
      final Object object = entries.elementAt(rowIndex);
      if (object instanceof Affiliate) {
         final Affiliate affiliate = (Affiliate) object;
         g.setFont(fonts[0]);
         icons[0] = chat.statusIcons.getIcon(affiliate.status);
         // Example: flags 0x21 & 3 = 1 selects image 1.
         icons[1] = affiliationImage.getIcon(affiliate.flags
               & 3);
         // The avatar goes in the second icon array passed to drawItem; the status and affiliation
         // icons go in the first.
         statusIcons[0] = AvatarCache.get(affiliate.avatarId);
         g.drawItem(icons, affiliate.nick, statusIcons, 2,
               x, y, width);
      } else {
         final String s = (String) object;
         g.setFont(fonts[1]);
         g.drawText(s, 2, x, y, width);
      }
   }

   private Contact findContact(final String nick) {
      // The occupant's address is the room JID plus "/" plus the nick, normalised before lookup.
      final String jid = JidUtils.normalize(room.getJid() + "/" + nick);
      return chat.getContact(jid);
   }

   private void changeAffiliation(final String nick, final String newAffiliation) {
      chat.getMucService().setRole(room.getJid(), nick,
            newAffiliation);
   }

   private void changeRole(final String nick, final String newRole) {
      final Affiliate aAffiliate = room.getOccupant(nick);
      // Needs the occupant's real JID. When it is unknown, nothing is sent, yet callers still
      // rebuild the list.
      if ((null == aAffiliate) || (null == aAffiliate.jid)) {
         return;
      }
      chat.getMucService().setAffiliation(room.getJid(),
            aAffiliate.jid, newRole);
   }

   public final void handleAction(final Event event,
                                  final FlagWriter menu,
                                  final int actionId) {
      performAction(actionId);
   }

   private void performAction(final int actionId) {
      // Close is handled before the selection check, so it works even when a header row is
      // selected.
      if (-10002 == actionId) {
         close();
         return;
      }
      final String nick = getSelectedNick();
      if (null == nick) {
         return;
      }
      switch (actionId) {
         case 0:
            final ChatSession aChatSession = App.getInstance().getChatSession();
            final Composer composer = aChatSession.composer;
            String v;
            // The nick is appended only when this room is the session's current room and the
            // composer already has text. Otherwise the nick goes to the room view.
            if ((room == aChatSession.room)
                  && !StringUtil.isEmpty(v = composer.getText())) {
               final String postfix = Composer.getSeparator();
               if (!v.endsWith(postfix)) {
                  // A one-character separator is appended as is. A longer one is shortened to a
                  // single space when the text already ends with a space.
                  v = v + ((1 == postfix.length())
                        ? postfix : (v.endsWith(" ") ? " " : postfix));
               }
               // Example: if the separator were " ", then "bob" becomes "bob " and gets "alice "
               // appended, while "bob," becomes "bob, " and gets "alice, " appended.
               if (v.endsWith(",".concat(postfix))) {
                  v = v + nick + "," + postfix;
               } else {
                  v = v + nick + postfix;
               }
               composer.setText(v);
               composer.display();
            } else {
               chat.getRoomView(room).showText(nick);
            }
            break;
         case 1:
            final String jid = JidUtils.normalize(room.getJid() + "/" + nick);
            ClassRef privateChat;
            // When no contact exists for the occupant address, one is obtained from the session
            // and registered before the private chat opens.
            if ((privateChat = (ClassRef) chat.lookupContact(jid)) == null) {
               privateChat = (ClassRef) chat.getContact(jid);
               chat.addContact(privateChat);
            }
            privateChat.open(chat);
            break;
         case 2:
            chat.showContact(findContact(nick));
            break;
         case 3:
            chat.editContact(findContact(nick));
            break;
         case 4:
            InputUtils.copyText(screen, nick);
            repaint();
            break;
         case 5:
            changeAffiliation(nick, "none");
            rebuildEntries();
            repaint();
            break;
         case 6:
            changeRole(nick, "outcast");
            rebuildEntries();
            repaint();
            break;
         case 7:
            changeAffiliation(nick, "visitor");
            rebuildEntries();
            repaint();
            break;
         case 8:
            changeAffiliation(nick, "participant");
            rebuildEntries();
            repaint();
            break;
         case 9:
            // Cases 9 to 12 rebuild without calling repaint, unlike cases 5 to 8.
            changeRole(nick, "member");
            rebuildEntries();
            break;
         case 10:
            changeAffiliation(nick, "moderator");
            rebuildEntries();
            break;
         case 11:
            changeRole(nick, "admin");
            rebuildEntries();
            break;
         case 12:
            changeRole(nick, "none");
            rebuildEntries();
            break;
         default:
            break;
      }
   }

}
