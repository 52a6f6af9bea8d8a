package unnamed;

public final class FlagWriter extends ActionHandler {
    public ActionListener handler;

    public void addItem(String key, int id) {} // STUB(S)
    public void addSeparator() {} // STUB(S)
    public void put(String key, int id) {} // STUB(S)
    public void finish(int id) {} // STUB(S)
    public void separate() {} // STUB(S)
}
