package app.channel;

/**
 * The link client as its calls see it (LinkSession.getStateListener); CoreLinkClient is one.
 */
public interface Connection2 {
}
