/*
 * Keeps a single holder created eagerly. init stores the application context instead of the one
 * passed in, so an activity handed to it is not retained.
 */
package app;

import android.content.Context;

/** Holds the application context; App fills it at start. Also reached as AppContextProvider and AppContext. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();
    private Context context;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Null until init runs.
        return context;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
