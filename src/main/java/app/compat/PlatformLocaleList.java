/*
 * Adapts an android.os.LocaleList to LocaleListInterface, forwarding lookups, size, tags, hashing
 * and text straight to the wrapped list.
 */
package app.compat;

import android.os.LocaleList;

import androidx.core.util.ObjectsCompat;

import java.util.Locale;

public final class PlatformLocaleList implements LocaleListInterface {
    public final LocaleList localeList;

    /**
     * The argument must be a LocaleList; any other type throws ClassCastException in the cast.
     */
    public PlatformLocaleList(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final String getLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal when the other's unwrapped object equals this list, so wrappers
        // around equal platform lists compare equal, and hashCode agrees because it uses the same
        // list.
        return ObjectsCompat.equals(((LocaleListInterface) obj).unwrap(), this.localeList);
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
