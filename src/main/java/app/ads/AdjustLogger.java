/*
 * Writes the SDK's log messages to Android logcat under the tag "Adjust", dropping any message
 * whose Android priority is below the configured level. setLevel replaces the level and sets muted
 * from the production flag, but once lock has been called setLevel does nothing, so the settings
 * in force at that moment stay for the object's lifetime. Every output method except
 * warnUnfiltered returns early while muted. Each method formats through LogFormatter and, if that
 * throws, logs the raw format and arguments as an error instead.
 */
package app.ads;

import android.util.Log;

import com.adjust.sdk.LogLevel;

import java.util.Arrays;

public class AdjustLogger implements LogSink
{
    public boolean muted;
    /**
     * Set only by lock and never cleared here; while true, setLevel ignores its arguments.
     */
    public boolean locked;
    public LogLevel logLevel;

    public AdjustLogger() {
        this.muted = false;
        this.locked = false;
        // Starts unmuted and unlocked, so output is filtered by level alone until setLevel runs.
        this.logLevel = LogLevel.INFO;
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void setLevel(final LogLevel logLevel, final boolean isProductionEnvironment) {
        if (locked) {
            return;
        }
        this.logLevel = logLevel;
        // A production environment mutes every method except warnUnfiltered, whatever level was
        // just set.
        muted = isProductionEnvironment;
    }

    @Override
    public void warnUnfiltered(final String format, final Object... arguments) {
        // Checks the level but not muted, so warnings sent here still reach logcat in production.
        if (logLevel.androidLogLevel > Log.WARN) {
            return;
        }
        try {
            Log.w("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            // Formatting failed, so the unformatted pattern and the arguments rendered by
            // Arrays.toString are logged instead; every method below repeats this catch block.
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }

    @Override
    public void warn(final String format, final Object... arguments) {
        if (muted) {
            return;
        }
        // A message passes only when the level's Android priority is at most the call's own. For a
        // level mapped to Log.INFO (4), warn passes because 4 > Log.WARN (5) is false, while debug
        // at Log.DEBUG (3) is dropped.
        if (logLevel.androidLogLevel > Log.WARN) {
            return;
        }
        try {
            Log.w("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }

    @Override
    public void error(final String format, final Object... arguments) {
        if (muted) {
            return;
        }
        // Compared against Log.ERROR, the highest priority used here, so errors survive any level
        // up to error.
        if (logLevel.androidLogLevel > Log.ERROR) {
            return;
        }
        try {
            Log.e("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }

    @Override
    public void debug(final String format, final Object... arguments) {
        if (muted) {
            return;
        }
        if (logLevel.androidLogLevel > Log.DEBUG) {
            return;
        }
        try {
            Log.d("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }

    @Override
    public void verbose(final String format, final Object... arguments) {
        if (muted) {
            return;
        }
        if (logLevel.androidLogLevel > Log.VERBOSE) {
            return;
        }
        try {
            Log.v("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }

    @Override
    public void info(final String format, final Object... arguments) {
        if (muted) {
            return;
        }
        if (logLevel.androidLogLevel > Log.INFO) {
            return;
        }
        try {
            Log.i("Adjust", LogFormatter.format(format, arguments));
        } catch (Exception e) {
            Log.e("Adjust", LogFormatter.format("Error formating log message: %s, with params: %s", format, Arrays.toString(arguments)));
        }
    }
}
