package app.net;

/** Builds the entries of the SDK's online log. */
public final class LogFormatter {
    private LogFormatter() {
    }

    /**
     * An entry for one log text: its first line as the title, the client that wrote it, the log
     * type ("crash"), the whole text, tags such as the game version, the user, the time and
     * whether the SDK or the game produced it.
     */
    public static LogRecord create(String title, String client, String type, String content, String tags, String uid,
                                   long time, String source) {
        return new LogRecord(title, client, type, content, tags, uid, time, source);
    }
}
