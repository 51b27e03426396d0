package app.compat;

import java.util.Locale;

/**
 * What LocaleListCompat needs of a locale list: the platform one or an array below API 24.
 */
public interface LocaleListInterface {
    Object unwrap();

    String getLanguageTags();

    Locale get(int i);

    boolean isEmpty();

    int size();
}
