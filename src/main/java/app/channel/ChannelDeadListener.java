package app.channel;

/**
 * The owner that a connection tells when its channel died; TcpConnection.onChannelDead decides
 * through it whether to reconnect.
 */
public interface ChannelDeadListener {
}
