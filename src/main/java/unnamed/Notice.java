package unnamed;

/** A text for the user about the contact of key (null: about the account). */
public final class Notice {
    public final String key;
    public final String text;

    public Notice(Context context, int kind, String key, String text) {
        this.key = key;
        this.text = text;
    }
}
