package app.ads;

import com.adjust.sdk.LogLevel;

/**
 * A log target for Adjust SDK messages, as AdjustLogger implements it.
 */
public interface LogSink {
    void lock();

    void setLevel(LogLevel logLevel, boolean isProductionEnvironment);

    void warnUnfiltered(String format, Object... arguments);

    void warn(String format, Object... arguments);

    void error(String format, Object... arguments);

    void debug(String format, Object... arguments);

    void verbose(String format, Object... arguments);

    void info(String format, Object... arguments);
}
