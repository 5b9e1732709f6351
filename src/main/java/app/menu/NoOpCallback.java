package app.menu;

import c.a.a.c_2;

/**
 * Stateless, with a() doing nothing. Use INSTANCE, since the constructor is private.
 */
public final class NoOpCallback implements c_2.b_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    @Override
    public final void a() {

    }
}
