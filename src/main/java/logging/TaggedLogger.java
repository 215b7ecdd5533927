package logging;

import android.util.Log;

import com.google.android.gms.common.internal.h_2;

import java.util.Locale;

/**
 * Wraps android.util.Log with a fixed tag and a bracketed message prefix. The level threshold is
 * read once, at construction.
 */
public final class TaggedLogger {
    public final String tag;

    public final String messagePrefix;

    public final int logLevel;

    /**
     * Creates a {@code TaggedLogger}.
     *
     * @param tag        A {@link String} tag for the individual {@code TaggedLogger}.
     * @param messageTag A {@code varargs} of {@link String}s that should be prefixed in each message.
     */
    public TaggedLogger(String tag, String... messageTag) {
        // Formats the message tags into a "[tag1,tag2] " prefix.
        String prefix;
        if (messageTag.length == 0) {
            prefix = "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (String part : messageTag) {
                // A length above 1 means something already follows '[', so a comma goes first. For
                // example, ("a", "b") gives "[a,b] ". An empty first part adds no comma before the
                // next part.
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(part);
            }
            builder.append("] ");

            prefix = builder.toString();
        }
        messagePrefix = prefix;
        this.tag = tag;

        new h_2(tag, null);

        // Lowest level that is loggable for the tag, or 8 if none is.
        int logLevel = 2;

        // Levels 2 to 7 are Log.VERBOSE to Log.ASSERT. The loop stops at the first loggable level,
        // so logLevel ends between 2 and 8.
        while (logLevel <= 7) {
            if (Log.isLoggable(this.tag, logLevel)) {
                break;
            }

            logLevel++;
        }

        // The threshold is fixed here. Changing the tag's log property later does not affect this
        // instance.
        this.logLevel = logLevel;
    }

    /**
     * Shortcut for {@link android.util.Log#d(String, String)}.
     *
     * @param message A {@link String} or {@code String format} to be logged.
     * @param args    Optional args for {@code String format}.
     */
    public void debug(String message, Object... args) {
        // 3 is Log.DEBUG. If only higher levels are loggable, debug output is dropped.
        if (logLevel <= 3) {
            Log.d(tag, format(message, args));
        }
    }

    /**
     * Shortcut for {@link android.util.Log#v(String, String)}.
     *
     * @param message A {@link String} or {@code String format} to be logged.
     * @param args    Optional args for {@code String format}.
     */
    public void verbose(String message, Object... args) {
        if (logLevel <= 2) {
            android.util.Log.v(tag, format(message, args));
        }
    }

    /**
     * Shortcut for {@link Log#e(String, String)}.
     *
     * @param message A {@link String} or {@code String format} to be logged.
     * @param args    Optional args for {@code String format}.
     */
    public void error(String message, Object... args) {
        // error and warn ignore logLevel and always log.
        Log.e(tag, format(message, args));
    }

    public void errorWithException(String message, Exception e, Object... args) {
        Log.e(tag, format(message, args), e);
    }

    /**
     * Shortcut for {@link Log#w(String, String)}.
     *
     * @param message A {@link String} or {@code String format} to be logged.
     * @param args    Optional args for {@code String format}.
     */
    public void warn(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    /**
     * Prepares a message for being logged by prepending the message prefix and
     * formatting it with the arguments, if any.
     */
    public String format(String message, Object... args) {
        String locale;
        // With no args the message is used as is, so a literal '%' is not parsed. Locale.US keeps
        // number formatting independent of the device locale.
        if (args.length > 0) {
            locale = String.format(Locale.US, message, args);
        } else {
            locale = message;
        }

        return messagePrefix.concat(locale);
    }
}
