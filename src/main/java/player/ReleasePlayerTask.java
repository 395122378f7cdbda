/*
 * Tears down a FastPlayer: detaches it as the ExoPlayer listener, releases the player and any
 * download manager, and clears the media URI, after which the player cannot be used.
 */
package player;

public final class ReleasePlayerTask implements Runnable {

    public final FastPlayer player;

    public ReleasePlayerTask(FastPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.player.removeListener(player);
        player.player.release();
        if (player.downloadManager != null) {
            player.downloadManager.release();
            player.downloadManager = null;
        }
        player.mediaUri = null;
    }

}
