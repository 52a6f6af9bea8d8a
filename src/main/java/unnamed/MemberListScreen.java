package unnamed;

import java.util.Vector;

/**
 * The list holds String headers and MemberEntry rows in one Vector, so every accessor must check
 * the element type before casting.
 */
public final class MemberListScreen extends BaseListView implements ChatListener {

    /** Data model for user and group information */
    private GroupModel model;

    /** List items (mixed list of MemberEntry objects and String groups) */
    private Vector items = new Vector();

    /** Own role level in the room */
    private int userRole;

    // Reusable arrays
    private final Element[] avatarImages = new Element[1];
    /**
     * These one-element arrays are refilled by every paintItem call, so their contents are valid
     * only during that call.
     */
    private final Element[] avatarBackgrounds = new Element[1];

    public MemberListScreen(GroupModel model) {
        // The model must also be a ForumSession and a GroupData, because both casts are used
        // throughout this class.
        super(((ForumSession)model).getDisplay());
        this.model = model;
        // The own role is read once here, and reloadMembers never recomputes it, so a later role
        // change leaves the menu unchanged.
        userRole = getRoleLevel(this.model.getOwnRole());
        reloadMembers();
    }

    /**
     * Returns the number of list items.
     */
    protected final int getItemCount() {
        return items.size();
    }

    /**
     * Returns the name of the currently selected user.
     *
     * @return nickname of the selected member, or null if none selected or group marker is selected
     */
    private final String getSelectedName() {
        // This returns null when the index is out of range or points at a header, and every
        // command case relies on that.
        int index = selectedIndex;

        if (index < 0 || items.size() <= index) {
            return null;
        }

        Object item = items.elementAt(index);

        if (!(item instanceof MemberEntry)) {
            return null; // Group marker selected
        }

        return ((MemberEntry)item).name;
    }

    /**
     * Displays the context menu.
     */
    protected final void showMenu() {
        buildMenu().show(null, 0);
    }

    /**
     * Handles key actions for the member list using KeyUtil.
     */
    protected final void handleKeyAction(int keyCode, int repeatCount, int gameAction) {

        // First check for menu key using KeyUtil on the selected member
        if (KeyUtil.isMenuKey(keyCode)) {
            String selectedName = getSelectedName();
            if (selectedName != null) {
                // Get the member's group
                String contact = JidUtils.normalize(((ForumSession)model).getRoomName() + '/' + selectedName);
                ActionGroup memberGroup = ((ForumSession)model).getRoster().getGroup(contact);

                // If the member's group does not consume the key, it falls through to the default
                // handling below.
                if (KeyUtil.handle(memberGroup, keyCode, repeatCount)) {
                    return; // Key was handled
                }
            }
        }

        // Let parent handle all other keys (including menu key on no selection)
        super.handleKeyAction(keyCode, repeatCount, gameAction);
    }

    /**
     * Builds the context menu for the selected user or group headers.
     *
     * @return action handler with appropriate menu commands
     */
    protected final ActionHandler buildMenu() {
        ActionHandler handler = new ActionHandler();

        String selectedName = getSelectedName();

        // Handle group selection (group headers have no selection)
        if (selectedName == null) {
            // Group selected - minimal menu
            handler.addCommand("q", null, -10002);
            handler.listener = this;
            return handler;
        }

        boolean canModerate = model.isModerator();

        if (canModerate) {
            // Only "insert name" depends on moderator status; the other member commands are always
            // listed.
            handler.addCommand("92", null, 0); // insert name
        }
        handler.addCommand("J3", null, 1); // kick
        handler.addCommand("P0", null, 2); // open chat
        handler.addCommand("e3", null, 8); // open member's menu
        handler.addCommand("K", null, 3); // select

        // Add role management menu if own role level is 2
        if (2 == userRole) {
            // An unknown or blank name also yields 0, so it gets the visitor branch.
            int targetRole = getRoleLevel(selectedName);

            if (targetRole != 0) {
                // Target is a participant or moderator
                handler.addCommand("A3", null, 11); // set admin
                handler.addCommand("B3", null, 10); // set moderator
                handler.addCommand("C3", null, 9); // set member
                handler.addCommand("D3", null, 12); // set none
                handler.addCommand("H3", null, 6); // set visitor
            } else {
                // Target is a visitor
                handler.addCommand("G3", null, 7); // set participant
            }

            handler.addCommand("F3", null, 4); // set none
            handler.addCommand("E3", null, 5); // ban (outcast)
        }

        handler.addCommand("q", null, -10002);
        handler.listener = this;
        return handler;
    }

    /**
     * Refresh member list and rebuild UI
     */
    private void reloadMembers() {
        // Only the index is saved and restored, not the selected entry, so after a rebuild the
        // same index may land on a different row.
        enabled = true;

        // Save current selection
        int previousSelection = selectedIndex;

        // Clear existing list
        items.removeAllElements();

        // Add moderators group
        addRoleGroup("moderators", (byte)2);

        // Add participants group
        addRoleGroup("participants", (byte)1);

        // Add visitors group
        addRoleGroup("visitors", (byte)0);

        // Restore selection
        restoreSelection(previousSelection);

        // Update display
        super.updateLayout();
    }

    /**
     * Gets the role level of a user by nickname
     */
    private final int getRoleLevel(String nickname) {
        // This is a linear search that takes the first entry with an equal name. If StringUtil.isEmpty
        // rejects the nickname, no search is made and the result is 0.
        MemberEntry entry = null;
        if (!StringUtil.isEmpty(nickname)) {
            Vector room = ((GroupData)model).members;
            for (int i = 0; i < room.size(); i++) {
                MemberEntry user = (MemberEntry)room.elementAt(i);
                if (nickname.equals(user.name)) {
                    entry = user;
                    break;
                }
            }
        }
        return (entry == null) ? 0 : entry.role;
    }

    /**
     * Add a role group to the member list
     *
     * @param groupName         Name of the group
     * @param roleLevel         Role level
     */
    private void addRoleGroup(String groupName, byte roleLevel) {
        // Check if group has any members
        boolean hasMembers = false;
        // The first pass only decides whether a header is needed, so roles with no members add no
        // header. The second pass keeps the order of model.members.
        Vector room = ((GroupData)model).members;
        for (int i = 0; i < room.size(); i++) {
            if (((MemberEntry)room.elementAt(i)).role == roleLevel) {
                hasMembers = true;
                break;
            }
        }

        if (!hasMembers) {
            return;
        }

        // Add group marker
        items.addElement(groupName);

        // Add all members of this role level
        for (int i = 0; i < room.size(); i++) {
            MemberEntry user = (MemberEntry)room.elementAt(i);
            if (user.role == roleLevel) {
                items.addElement(user);
            }
        }
    }

    /**
     * Returns the display height for a specific item.
     *
     * @param index item index
     * @return height in pixels for the item's display row
     */
    protected final int getItemHeight(int index) {

        // For a member row, the height is the largest of the marker height + 1, both avatar
        // heights, and Config.minItemHeight. For example, a marker of 12, an avatar of 20 and a
        // minimum of 16 give 20.
        Object item = items.elementAt(index);

        if (item instanceof MemberEntry) {
            // Regular member
            MemberEntry user = (MemberEntry)item;

            // Start with the marker height
            int height = markers[0].getHeight() + 1;

            // Grow to the member's own image
            if (null != user.avatarSource.get()) {
                height = Math.max(height, user.avatarSource.get().height);
            }

            // Grow to the roster avatar
            Element avatar;
            if ((avatar = ((ForumSession)model).getRoster().avatars.getAvatar(user.jid)) != null) {
                height = Math.max(height, avatar.height);
            }

            return Math.max(height, Config.minItemHeight);
        } else {
            // Group marker
            return markers[1].getHeight() + 1;
        }
    }

    /**
     * Renders a single item to the graphics buffer.
     *
     * @param graphics graphics context for the item's display region
     * @param index    item index
     * @param top      top Y coordinate of the item's display region
     * @param width    width of the item's display region
     * @param bottom   bottom Y coordinate of the item's display region
     */
    protected final void paintItem(GraphicsContext graphics, int index, int top, int width, int bottom) {

        graphics.setFontStyle((byte)1);

        Object item = items.elementAt(index);

        if (item instanceof MemberEntry) {
            // Regular member item
            MemberEntry user = (MemberEntry)item;

            // Draw normal marker
            graphics.drawImage(markers[0]);

            // Set up avatar data
            avatarImages[0] = ((ForumSession)model).getRoster().avatars.getAvatar(user.jid);
            // This can be null, which getItemHeight also allows for.
            avatarBackgrounds[0] = user.avatarSource.get();

            // Draw avatars with text
            graphics.drawItem(avatarImages, user.name, avatarBackgrounds, 2, top, width - 2, bottom - top);
        } else {
            // Group marker item
            String groupName = (String)item;

            // Draw group marker
            graphics.drawImage(markers[1]);

            // draw group name
            graphics.drawString(groupName, 2, top, width - 2, bottom - top);
        }

    }

    /**
     * Handles selected commands from the popup menu.
     */
    public final void onMenuCommand(ActionEvent event, ActionHandler handler, int commandId) {

        // These command ids must match the ones added in buildMenu.
        switch (commandId) {

        case -10002:
            // Close menu
            close();
            return;

        case 0: {
                // Insert name

                String selectedName = getSelectedName();

                // When the selection has moved onto a header since the menu opened, the command
                // does nothing.
                if (selectedName == null) {
                    break;
                }

                // Check if we can insert into input buffer
                InputSession session = AppShell.getInstance().getInputSession();

                // The name is appended only when the buffer is editable and already holds text;
                // otherwise it is sent as a message below. For example, with separator " " and
                // text "alice, ", the text already ends with ",", so the name gets ", " and the
                // result is "alice, bob, ".
                if (session.canEdit(model)) {
                    TextBuffer buffer = session.getBuffer();
                    String existingText = buffer.getText();

                    if (!StringUtil.isEmpty(existingText)) {
                        // Add proper separator
                        String separator = TextBuffer.getSeparator();
                        if (!existingText.endsWith(separator)) {
                            // A multi-character separator is not appended after a trailing space;
                            // only a single space is added then.
                            String separatorSuffix = (1 == separator.length()) ? separator :
                                (existingText.endsWith(" ") ? " " : separator);
                            existingText += separatorSuffix;
                        }

                        // Add name with completion separator
                        String nameWithSeparator = selectedName;
                        if (existingText.endsWith("," + separator)) {
                            nameWithSeparator += ("," + separator);
                        } else {
                            nameWithSeparator += separator;
                        }

                        buffer.setText(existingText + nameWithSeparator);
                        buffer.repaint(); // Update display
                        break;
                    }
                }

                // Cannot edit or buffer is blank - send name as new message
                ((ForumSession)model).getSender().send(selectedName);
            }
            break;
        case 1: {
                // Kick user

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.kick(selectedName);
            }
            break;
        case 2: {
                // Open private chat

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }

                // Try to find existing group
                String alias = model.getAlias(selectedName);
                // A known alias is preferred; otherwise the room/nickname path is used, the same
                // form as in handleKeyAction.
                if (alias == null) {
                    // Construct group ID from room+nickname
                    alias = JidUtils.normalize(((ForumSession)model).getRoomName() + '/' + selectedName);
                }

                // Open chat and switch to it
                ((ForumSession)model).getRoster().getGroup(alias).activate();
            }
            break;

        case 3: {
                // Select user

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                KeyUtil.select(target, selectedName);

                this.refresh(); // Update UI
            }
            break;

        case 4: {
                // Set to none

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                // After each role or affiliation change, the list is rebuilt from model.members,
                // but userRole stays as it was.
                model.setAffiliation(selectedName, "none");
                reloadMembers();
            }
            break;

        case 5: {
                // Ban (outcast)

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setRole(selectedName, "outcast");
                reloadMembers();
            }
            break;

        case 6: {
                // Set to visitor

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setAffiliation(selectedName, "visitor");
                reloadMembers();
            }
            break;

        case 7: {
                // Set to participant

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setAffiliation(selectedName, "participant");
                reloadMembers();
            }
            break;

        case 8: {
                // Member's own menu

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }

                // Open the menu of this specific contact
                String contact = JidUtils.normalize(((ForumSession)model).getRoomName() + '/' + selectedName);
                // When the contact has no menu, nothing is dispatched.
                ActionHandler menu = ((GroupModel)((ForumSession)model).getRoster().getGroup(contact)).getMenu();

                if (menu != null) {
                    new ActionEvent(menu).dispatch();
                }
            }
            break;

        case 9: {
                // Set to member

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setRole(selectedName, "member");
                reloadMembers();
            }
            break;

        case 10: {
                // Set to moderator

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setAffiliation(selectedName, "moderator");
                reloadMembers();
            }
            break;

        case 11: {
                // Set to admin

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setRole(selectedName, "admin");
                reloadMembers();
            }
            break;

        case 12: {
                // Set to none

                String selectedName = getSelectedName();

                if (selectedName == null) {
                    break;
                }
                model.setRole(selectedName, "none");
                reloadMembers();
            }
            break;
        }

    }

}
