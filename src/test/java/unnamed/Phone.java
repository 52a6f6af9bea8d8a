package unnamed;

/**
 * Starts the real MIDlet once per test JVM, headless, as alice (alice.jad) against the project's ejabberd,
 * and returns it once it has joined the room of its settings.
 */
final class Phone {

    static synchronized App start() throws Exception {
        if (null == App.getInstance()) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--propertiesjad", "alice.jad", "unnamed.App"});
        }
        final App app = App.getInstance();
        await(new Condition() {
            public boolean holds() {
                return app.account.findRef("room@conference.localhost").isOwned();
            }
        });
        return app;
    }

    /** Waits up to ten seconds for a condition the connection thread brings about. */
    static void await(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
        if (!condition.holds()) {
            throw new AssertionError("timed out");
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }
}
