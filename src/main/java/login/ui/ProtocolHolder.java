package login.ui;

/**
 * Holds the protocol (agreement) view that a phone-account layout shows.
 */
public interface ProtocolHolder {
}
