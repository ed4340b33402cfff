/*
 * Reads and writes the app's language code in the "Settings" shared preferences and applies it to
 * a context. setLocale applies the stored code, or the current default language when none is
 * stored. setNewLocale stores a new code first. Both go through updateResources, which changes the
 * JVM default locale, updates the given Resources in place and returns a context built on the new
 * configuration.
 */
package zenvotia.appenqueteedi.langueoutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Stores the app language under "My_Lang" in the "Settings" preferences (as Main2Activity's
 * setAppLocal does) and applies it to a context.
 */
public class LocaleManager {
    private static final String PREFS = "Settings";
    private static final String LANGUAGE_KEY = "My_Lang";

    public static Context setLocale(Context context) {
        // updateResources changes Locale.getDefault, so once any language has been applied this
        // fallback returns that language, not necessarily the device's own.
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
        return updateResources(context, language);
    }

    public static Context setNewLocale(Context context, String language) {
        // commit writes synchronously, so a setLocale that runs right after, for example when an
        // activity is recreated, already reads the new code.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From API 24 the configuration holds a locale list whose first entry is the primary one;
        // older versions only have the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy is edited, so the resources' own configuration object changes only through
        // updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // The layout direction follows the locale, so a right-to-left language also mirrors
        // layouts.
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        // The returned context carries the new configuration; BaseActivity passes it to
        // attachBaseContext, so its resources use the chosen language.
        return context.createConfigurationContext(config);
    }
}
