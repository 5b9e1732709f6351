package app.menu;

import cn.bingoogolapple.alertcontroller.BGAAlertAction;

/**
 * Stateless, with onClick() doing nothing. Use INSTANCE, since the constructor is private.
 */
public final class NoOpCallback implements BGAAlertAction.Delegate {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }

    @Override
    public final void onClick() {

    }
}
