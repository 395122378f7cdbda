/*
 * Records whether progress tracking is on. The progress schedule is started or stopped to match
 * only while the player is playing; when it is not playing, only the flag changes.
 */
package player;

public final class SetAutoPlayTask implements Runnable {
    public final FastPlayer player;
    public final boolean enabled;

    @Override
    public final void run() {
        this.player.progressTracking = this.enabled;
        if (this.player.player.isPlaying()) {
            if (this.enabled) {
                this.player.scheduleProgress();
            } else {
                this.player.stopProgress();
            }
        }

    }

    public SetAutoPlayTask(FastPlayer player, boolean enabled) {
        this.player = player;
        this.enabled = enabled;
    }
}
