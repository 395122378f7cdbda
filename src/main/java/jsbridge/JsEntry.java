package jsbridge;

/**
 * An entry of the SDK web pages' JS bridge that a caller may hand to SdkWebView.initWebClients
 * (its patch signature names it); the web views here set up their bridge without one.
 */
public final class JsEntry {
}
