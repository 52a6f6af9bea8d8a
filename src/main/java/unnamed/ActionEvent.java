package unnamed;

public final class ActionEvent extends Event {
    public ActionEvent(ActionHandler handler) { super(handler); }

    public void fire() {} // STUB(S)
    public void dispatch() {} // STUB(S)
}
