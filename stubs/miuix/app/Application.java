/*
 * Stand-in for miuix's Application base class (miuix, not served by any registry): the platform's
 * Application, which is all that its one subclass here (miuix.autodensity.MiuixApplication) calls.
 */
package miuix.app;

public class Application extends android.app.Application {
}
