/*
 * Stand-in for the payment SDK's trace context (the SDK's trace log is not served under this
 * name): the handle its result formatting passes to the trace logger. It carries nothing here.
 */
package trace;

public final class TraceContext {
}
