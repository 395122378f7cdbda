package app.anr;

/**
 * Told of each Java crash, native crash or ANR once its log file is written: the file's path and,
 * when the file could not be written, the text that was meant for it.
 */
public interface CrashCallback
{
    void onCrash(String logPath, String emergency);
}
