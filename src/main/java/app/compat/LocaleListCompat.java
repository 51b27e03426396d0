/*
 * Builds and compares locale lists across API levels. forLanguageTags splits a comma-separated tag
 * string and parses each tag. forLocales then wraps the resulting array in the platform LocaleList
 * on API 24 and above, or in an array wrapper below that. Equality, hashing and text all delegate
 * to the wrapped list.
 */
package app.compat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built from an empty array, and also returned for a null or empty tag string.
     */
    public static final LocaleListCompat EMPTY = forLocales();
    public final LocaleListInterface localeList;

    public LocaleListCompat(LocaleListInterface localeList) {
        this.localeList = localeList;
    }

    public static Locale parseLocale(String str) {
        // A hyphen takes precedence over an underscore, and at most three parts are used, so
        // "en-US" gives language en and country US, while "a-b-c-d" drops d. Trailing empty parts
        // are kept because of the -1 limit, so "en-" gives an empty country.
        if (str.contains("-")) {
            String[] split = str.split("-", -1);
            if (split.length > 2) {
                return new Locale(split[0], split[1], split[2]);
            }
            if (split.length > 1) {
                return new Locale(split[0], split[1]);
            }
            if (split.length == 1) {
                return new Locale(split[0]);
            }
        } else if (str.contains("_")) {
            String[] split2 = str.split("_", -1);
            if (split2.length > 2) {
                return new Locale(split2[0], split2[1], split2[2]);
            }
            if (split2.length > 1) {
                return new Locale(split2[0], split2[1]);
            }
            if (split2.length == 1) {
                return new Locale(split2[0]);
            }
        } else {
            return new Locale(str);
        }
        throw new IllegalArgumentException("Can not parse language tag: [" + str + "]");
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        LocaleList list;
        if (Build.VERSION.SDK_INT >= 24) {
            list = LocaleListFactory.create(localeArr);
            return new LocaleListCompat(new PlatformLocaleList(list));
        }
        return new LocaleListCompat(new LocaleArrayWrapper(localeArr));
    }

    public static LocaleListCompat forLanguageTags(String str) {
        Locale locale;
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps empty pieces, so "en,,fr" yields three entries in order, with one
        // built from an empty tag in the middle.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            if (Build.VERSION.SDK_INT >= 21) {
                locale = LanguageTagParser.forLanguageTag(split[i]);
            } else {
                locale = parseLocale(split[i]);
            }
            localeArr[i] = locale;
        }
        return forLocales(localeArr);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.localeList.equals(((LocaleListCompat) obj).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
