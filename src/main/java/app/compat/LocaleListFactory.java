/*
 * Builds a platform LocaleList directly from the given locales.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
    public static LocaleList create(Locale... locales) {
        return new LocaleList(locales);
    }
}
