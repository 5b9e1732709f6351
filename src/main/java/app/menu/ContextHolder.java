/*
 * Bundles an Android Context with a MessageListener callback in public, mutable fields; newBuilder
 * returns a Builder that holds only the context, leaving its callback null until assigned.
 */
package app.menu;

import android.content.Context;

public class ContextHolder {
    public Context context;
    public MessageListener listener;

    public ContextHolder(Context context, MessageListener listener) {
        this.context  = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface MessageListener {
        void onMessage(String message);
    }



    public static class Builder {
        public Context context;

        public MessageListener callback;

        public Builder(Context context) {
            this.context = context;
        }

    }
}
