package unnamed;

/**
 * Classifies a JID once, at construction, as a service, a private chat or a room. The early
 * returns mean at most one of the three is ever true, and the other methods rely on that.
 */
public final class ClassRef extends BaseRef {
    private String alias;
    private String pathName;
    private boolean service;
    private boolean privateChat;
    private boolean room;
    private boolean visited;
    private String label;

    public final void setVisited(boolean visited) {
        this.visited = visited;
    }

    public final boolean isVisited() {
        return visited;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public ClassRef(String jid, String name) {
        super(jid, name);

        // A service is checked first, so it is never also marked a private chat or a room.
        service = JidUtils.isHost(jid);

        if (service)
            return;

        privateChat = -1 != jid.indexOf('/');

        if (privateChat) {
            String nick = JidUtils.bare(jid, "");
            setDisplayName(nick + "@" + JidUtils.domain(jid));
            return;
        }

        room = JidUtils.isRoom(jid);

        if (room) {
            // Rooms start with the placeholder name "_". When the room is not owned, this
            // also becomes the alias.
            setName("_");
            if (jid.equals(name))
                setDisplayName(JidUtils.domain(jid));
        }
    }

    public final void ignoreMapping(String displayName, String name) {}

    public final boolean isResolved() {
        if (privateChat || service)
            return true;
        return false;
    }

    public final boolean isRoom() {
        return room;
    }

    public final boolean isExported() {
        // While feature 132 is off, every ref counts as exported.
        if (!Settings.isEnabled(132))
            return true;

        if (!room && !service)
            return true;

        return super.isExported();
    }

    /**
     * Empty names are ignored, so pathName keeps its last value. The alias follows pathName only
     * for refs that are not owned. For owned refs the alias keeps the earlier name, which
     * handleResponse falls back to on a 409.
     */
    public final void setName(String name) {
        if (StringUtil.isEmpty(name))
            return;

        pathName = name;

        if (!isOwned())
            alias = pathName;
    }

    public final String getName() {
        if (room || privateChat)
            return pathName;

        return super.getName();
    }

    final void resetState() {
        setState((byte) 2, "");
    }

    /**
     * Walks the chain of rooms, looked up by key + '/' + nick. Any room whose alias
     * matches is renamed along the way. The walk stops when a lookup finds nothing. A private chat
     * at the end gets its last key segment replaced by newName.
     */
    final void renameMember(Context context, String nick, String newName) {
        ClassRef ref = this;

        while (ref.room) {
            if (ref.alias.equals(nick)) {
                ref.setName(newName);
                ref.alias = newName;
            }

            if ((ref = (ClassRef) context.findRef(JidUtils.normalize(ref.key + '/' + nick))) == null)
                return;
        }

        if (ref.privateChat) {
            ref.key = JidUtils.parent(ref.key) + '/' + newName;
            ref.setDisplayName(newName + "@" + JidUtils.domain(ref.key));
            ref.clear();
        }
    }

    final void appendNote(Context context, String nick) {
        if (hasChildren()) {
            context.refFor(this).setFlag(needsRefresh());
        }

        MemberSlot entry = findMember(nick);

        if (null != entry)
            addNote(nick + ": " + Descriptors.describe(entry.state));

        // A note for this ref's own path name also sets state 1 and unlinks the key from the
        // context.
        if (pathName.equals(nick)) {
            setState((byte) 1, note);
            context.unlink(key);
        }
    }

    final void handleResponse(Context context, String nick, int errorCode, String error) {
        boolean attachingToRoom = 1 == mode;

        // A conflict with no error text is not reported. If a rename was pending (pathName differs
        // from alias), it is rolled back and no failure handling follows.
        if (409 == errorCode) { // Conflict
            if (!StringUtil.isEmpty(error))
                context.report(new Notice(context, 8, key, error));

            if (!pathName.equals(alias)) {
                pathName = alias;
                return;
            }
        } else {
            context.report(new Notice(context, 8, key, error));
        }

        if (pathName.equals(nick)) {
            if (attachingToRoom) {
                context.attach(this);
            } else {
                handleFailure(context, nick, 0, null);
            }
        } else {
            handleFailure(context, nick, 0, null);
        }
    }

    /**
     * Full teardown happens only when the failure concerns this ref's own name. The context must
     * be a ClassSet, or the cast throws.
     */
    final void handleFailure(Context context, String nick, int errorCode, String error) {
        if (getName().equals(nick)) {
            if (isOwned())
                context.removeKey(key);

            String message = null;

            if (301 == errorCode)
                message = "b4";
            else if (307 == errorCode)
                message = "c4";
            else if (404 == errorCode)
                message = "U0";

            if (null != message) {
                message = Messages.get(message);
                if (!StringUtil.isEmpty(error))
                    message += " (" + error + ")";
                message += '.';
                context.report(new Notice(context, 8, key, message));
            }

            for (int i = 0; i < members.size(); i++)
                ((MemberSlot) members.elementAt(i)).state = 0;

            // The trailing slash keeps key "a" from also resetting the chats of "ab/".
            String prefix = key + '/';
            ClassSet classSet = (ClassSet) context;

            // Iterates backwards over the class list, from the last element down to index 0.
            for (int c = classSet.classes.size() - 1; c >= 0; c--) {
                ClassFile file;
                file = (ClassFile) classSet.classes.elementAt(c);
                if (file.name.startsWith(prefix))
                    file.reset();
            }

            clear();
            context.reload(this);
        } else {
            // For another member's name, only codes 301 and 307 produce a report and a failure.
            // Other codes just add the note below.
            String message = null;
            if (301 == errorCode)
                message = "44";
            else if (307 == errorCode)
                message = "54";

            if (null != message) {
                message = Messages.get(message);
                ErrorReporter.report(context, key, nick + " " + message, error);
                context.fail(9);
            }
        }

        if (hasChildren()) {
            context.refFor(this).setFlag(needsRefresh());
        }

        addNote(nick + ": " + Descriptors.describe((byte) 0));
    }

    final String getCachedValue(String memberName) {
        MemberSlot slot;

        slot = findMember(memberName);

        if (slot == null)
            return null;

        return slot.cached;
    }

    public final String getKind() {
        if (room)
            return Messages.get("p1");

        if (service)
            return Messages.get("r1");

        return null;
    }

    public final void markAccess(String member) {
        if (room && isOwned()) {
            setState((byte) 1, member);
        }
    }

    final MemberSlot findEntry(String nick) {
        if (StringUtil.isEmpty(nick))
            return null;

        MemberSlot entry;

        for (int i = 0; i < members.size(); i++) {
            entry = (MemberSlot) members.elementAt(i);

            if (nick.equals(entry.name))
                return entry;
        }

        return null;
    }

    protected final void writeFlags(ClassSet classSet, FlagWriter writer) {
        if (!classSet.isActive())
            return;

        if (service) {
            if (isOwned()) {
                writer.put("P0", 1);
                writer.put("Y", 12);
                writer.finish(1);
            } else {
                writer.put("q0", 0);
                writer.put("L2", 2);
                writer.put("S3", 3);
                writer.finish(0);
            }
        }

        if (room) {
            if (isOwned()) {
                writer.put("K1", 1040);
                writer.finish(1040);
            } else {
                writer.put("q0", 5);
                writer.finish(5);
            }

            writer.put("Q1", 1037);
            writer.put("q2", 6);

            MemberSlot entry;

            // x2 is written only when neither of the two low bits (mask 3) of the own entry's
            // flags is set.
            if (isOwned() && null != (entry = findEntry(getName())) && 0 == (3 & entry.flags))
                writer.put("x2", 7);
        }

        if ((isOwned() && room && needsRefresh())
                || privateChat)
            writeOwnFlags(writer);

        if (privateChat || service)
            writer.put("w1", 1012);

        if (!privateChat)
            writer.put("Y1", 1038);

        if (isOwned() && !service)
            writer.put("X3", 1016);

        // Because the three kinds exclude each other, a call from here only takes the private chat
        // branches of writeExtraFlags.
        if (privateChat)
            writeExtraFlags(classSet, writer);
    }

    protected final void writeExtraFlags(ClassSet classSet, FlagWriter writer) {
        if (classSet.isActive()) {
            if (isOwned() && privateChat)
                writer.put("Y", 12);

            if (room && isSelfContained())
                writer.put("V", 9);

            if (service) {
                if (1 < classSet.children.size() && !isSelfContained())
                    writer.put("92", 1015);

                if (!isComplete())
                    writer.put("T2", 1004);

                if (!classSet.children.isEmpty())
                    writer.put("V", 4);

                writer.put("P2", 11);
            }
        }

        if (classSet.contains(this)) {
            if (!privateChat)
                writer.put("Q2", 1009);
            writer.separate();
            writer.put("O2", 1007);
        }
    }

    /**
     *  Map a name that might be an alias to the matching member's name.
     **/
    public final String resolveAlias(String name) {
        MemberSlot entry = findMember(name);

        if (entry == null)
            return name;

        return entry.name;
    }

    /**
     * Owned rooms need a refresh only when their own entry has nonzero flags. Other owned
     * refs always need one. Refs that are not owned need one unless they are private chats.
     */
    final boolean needsRefresh() {
        if (isOwned()) {
            if (room) {
                MemberSlot entry = findMember(getName());
                if (null != entry && 0 != entry.flags)
                    return true;
                return false;
            }
            return true;
        }

        if (!privateChat)
            return true;

        return false;
    }

    public final void checkState(ClassSet classSet) {
        // Refs that are not owned, not private chats and have no children skip the base check.
        // Only rooms in an active set run the Checker.
        if (!isOwned() && !(privateChat || hasChildren())) {
            if (room && classSet.isActive()) {
                Checker checker = new Checker(classSet, this);
                checker.check(5);
            }
            return;
        }

        super.checkState(classSet);
    }

    public final boolean isLocked() {
        return false;
    }

    /**
     * The lookup uses the bare form of this key. With no match, the ref is cleared and its rank
     * set to -1.
     */
    public final void inheritFrom(ClassRef roomRef) {
        MemberSlot entry = roomRef == null ? null : roomRef.findMember(JidUtils.bare(key, ""));

        if (null == entry) {
            clear();
            super.rank = -1;
            return;
        }

        // The entry goes into slot 0, replacing any existing first slot. The same MemberSlot
        // instance is shared with roomRef, not copied.
        if (members.isEmpty())
            members.addElement(entry);
        else
            members.setElementAt(entry, 0);

        setState(entry.state, entry.note);
        super.rank = entry.rank;
    }
}
