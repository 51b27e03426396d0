/*
 * Backs the locale list with a plain Locale array. The constructor keeps the given array by
 * reference. unwrap returns that same array, and tags, indexing, size, equality, hashing and text
 * all read it.
 */
package app.compat;

import java.util.Arrays;
import java.util.Locale;

/**
 * The locale list over a plain array, used below API 24.
 */
public final class LocaleArrayWrapper implements LocaleListInterface {
    public final Locale[] locales;

    public LocaleArrayWrapper(Locale[] locales) {
        this.locales = locales;
    }

    @Override
    public final Object unwrap() {
        return this.locales;
    }

    @Override
    public final String getLanguageTags() {
        // Each locale's toLanguageTag is joined with commas, so US English and then French give
        // "en-US,fr".
        String[] tags = new String[this.locales.length];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = this.locales[i].toLanguageTag();
        }
        return String.join(",", tags);
    }

    @Override
    public final Locale get(int i) {
        return this.locales[i];
    }

    @Override
    public final boolean isEmpty() {
        return this.locales.length == 0;
    }

    @Override
    public final int size() {
        return this.locales.length;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another array wrapper holding equal locales in the same order is equal, so order
        // matters.
        return (obj instanceof LocaleArrayWrapper) && Arrays.equals(this.locales, ((LocaleArrayWrapper) obj).locales);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.locales);
    }

    @Override
    public final String toString() {
        return Arrays.toString(this.locales);
    }
}
