package app.ads;

import java.util.Locale;

/**
 * Formats log messages the same way on every device language.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String format(String format, Object... arguments) {
        return String.format(Locale.US, format, arguments);
    }
}
