package unnamed;

/** The account; there is one, Context.current(). */
public abstract class Context {
    private static Context current;

    public static Context current() { return current; }

    /** Messages.get(key) then reads as Messages.get(asKey). */
    public static void register(String key, String asKey) {
        Messages.aliases.put(key, asKey);
    }

    protected Context() { current = this; }

    public abstract Contact findRef(String key);
    /** the chat of a contact */
    public abstract ClassFile refFor(ClassRef ref);
    public abstract void report(Notice notice);
    public abstract void attach(ClassRef room);
    public abstract void reload(ClassRef ref);
    public abstract void removeKey(String key);
    public abstract void unlink(String key);
    public abstract void fail(int kind);
    public abstract int width();
}
