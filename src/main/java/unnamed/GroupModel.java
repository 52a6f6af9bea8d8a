package unnamed;

public interface GroupModel {
    /** the own nick in the room */
    String getOwnRole();
    boolean isModerator();
    void kick(String nick);
    String getAlias(String name);
    void setAffiliation(String nick, String value);
    void setRole(String nick, String value);
    ActionHandler getMenu();
}
