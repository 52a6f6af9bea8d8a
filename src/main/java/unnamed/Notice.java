package unnamed;

public final class Notice {
    public Notice(Context context, int kind, String key, String text) {} // STUB(M)
}
