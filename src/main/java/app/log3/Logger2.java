/*
 * Declares a logging contract for plain messages and for errors that carry a Throwable.
 */
package app.log3;

public interface Logger2 {

    void log(String message);

    void error(String message, Throwable throwable);
}
