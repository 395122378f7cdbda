package intercept;

/** Listener of the force-intercept notice view (ForceInterceptView.setListener). */
public interface InterceptListener {
}
