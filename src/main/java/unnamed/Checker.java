/*
 * Runs one action on a contact for a menu id. It can open the contact's chat, join or leave a room
 * by MUC presence, show affiliations or members, show or edit the contact, ask for voice, or drop
 * the contact from the account. The account is the given ClassSet cast to ChatRoom, and stanzas go
 * out through its MUC service. Any id not listed does nothing.
 */
package unnamed;

/** Runs a contact's action by its menu id; ids only a service shows have none. */
public final class Checker {
    private final ChatRoom account;
    private final BaseRef ref;

    public Checker(ClassSet classSet, BaseRef ref) {
        // Throws ClassCastException unless the set is a ChatRoom.
        account = (ChatRoom) classSet;
        this.ref = ref;
    }

    public void check(int actionId) {
        switch (actionId) {
        case 1:
            ref.open(account);
            break;
        case 5: // join
            // Marks the room as joining before the presence goes out.
            ref.mode = 1;
            send("<presence to='" + nickJid() + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
            break;
        case 1040: // leave
            send("<presence to='" + nickJid() + "' type='unavailable'/>");
            break;
        case 6:
            // The contact must also be a ClassRef, or the cast throws.
            new AffiliationList(account, (ClassRef) ref).display();
            break;
        case 1037:
            MemberListScreen list = new MemberListScreen(ref);
            account.listener = list;
            account.listened = ref;
            list.display();
            break;
        case 1012:
            account.showContact(ref);
            break;
        case 1016:
            account.editContact(ref);
            break;
        case 7: // voice request, XEP-0045 7.13
            send("<message to='" + StringUtil.escape(ref.key) + "'><x xmlns='jabber:x:data' type='submit'>"
                    + "<field var='FORM_TYPE'><value>http://jabber.org/protocol/muc#request</value></field>"
                    + "<field var='muc#role'><value>participant</value></field></x></message>");
            break;
        case 1038:
        case 1007:
            // Both ids remove the contact from the account's children, then reload with null.
            account.children.removeElement(ref);
            account.reload(null);
            break;
        default:
            break;
        }
    }

    private String nickJid() {
        // The whole room/nick JID is escaped: key "room@muc" and name "me" give "room@muc/me".
        return StringUtil.escape(ref.key + '/' + ref.getName());
    }

    private void send(String stanza) {
        account.getMucService().send(stanza);
    }
}
