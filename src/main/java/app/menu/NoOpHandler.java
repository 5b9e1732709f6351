package app.menu;

import cn.bingoogolapple.alertcontroller.BGAAlertAction;

public final class NoOpHandler implements BGAAlertAction.Delegate {
    public static final NoOpHandler INSTANCE;

    private NoOpHandler() {
    }

    static {
        // Created once during class initialization. onClick() does nothing.
        INSTANCE = new NoOpHandler();
    }

    @Override
    public final void onClick() {

    }
}
