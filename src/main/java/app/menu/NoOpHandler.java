package app.menu;

import c.a.a.c_2;

public final class NoOpHandler implements c_2.b_2 {
    public static final NoOpHandler INSTANCE;

    private NoOpHandler() {
    }

    static {
        // Created once during class initialization. a() does nothing.
        NoOpHandler handler = new NoOpHandler();
        INSTANCE = handler;
    }

    @Override
    public final void a() {

    }
}
