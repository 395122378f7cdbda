/*
 * One method per log level, each taking a tag and message, plus an error variant that carries a
 * throwable.
 */
package com.obrevo.utils.log;

public interface LogImpl {

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void errorWithThrowable(String tag, String msg, Throwable tr);

}
