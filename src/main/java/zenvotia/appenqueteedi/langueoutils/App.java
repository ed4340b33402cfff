/*
 * Wraps the base context with LocaleManager.setLocale, reapplies that locale when the
 * configuration changes, and on creation starts the AcceuilActivity map download into the shared
 * maConfig list when that list is still empty.
 */
package zenvotia.appenqueteedi.langueoutils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import zenvotia.appenqueteedi.AcceuilActivity;
import zenvotia.appenqueteedi.maConfig;

public class App extends Application {

    private final String TAG = App.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));

        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The market points are loaded once, at start, for the public map and the drawer maps.
        if (maConfig.LISTITEMSMAP.isEmpty()) {
            new AcceuilActivity.BackTaskMap().execute(maConfig.URL_FOR_MAP);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The returned context is ignored here, unlike in attachBaseContext.
        LocaleManager.setLocale(this);

        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }
}
