package unnamed;

/** Runs a contact's action by its menu id (5 join, 1040 leave, 6, 1037, 1012, 1016, ...). */
public final class Checker {
    public Checker(ClassSet classSet, BaseRef ref) {} // STUB(M)
    public void check(int actionId) {} // STUB(M)
}
