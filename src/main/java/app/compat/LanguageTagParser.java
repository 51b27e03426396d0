/*
 * Turns a BCP 47 language tag into a Locale using the JDK parser.
 */
package app.compat;

import java.util.Locale;

public final class LanguageTagParser {
    public static Locale forLanguageTag(String tag) {
        return Locale.forLanguageTag(tag);
    }
}
