package player;

public final class StopPlaybackTask implements Runnable {

    public final FastPlayer player;

    public StopPlaybackTask(FastPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        // save the position and duration, then stop the playback.
        this.player.savedPosition = this.player.getCurrentPosition();
        this.player.savedDuration = this.player.getDuration();
        // stop and clearing the items resets the player, so position and duration must be read
        // before it.
        this.player.player.stop();
        this.player.player.clearMediaItems();
        this.player.mediaUri = null;
    }
}
