/*
 * Records the repeat flag on the FastPlayer and sets the matching ExoPlayer repeat mode: 1, which
 * repeats the current item, or 0, which is off.
 */
package player;

public final class SetRepeatTask implements Runnable {
    public final boolean repeatEnabled;
    public final FastPlayer player;

    @Override
    public final void run() {
        this.player.repeating = this.repeatEnabled;
        int repeatMode;
        if (this.repeatEnabled) {
            repeatMode = 1;
        } else {
            repeatMode = 0;
        }

        this.player.player.setRepeatMode(repeatMode);
    }

    /**
     * This constructor always sets repeatEnabled to true, so a task built with it only turns
     * repeat on.
     */
    public SetRepeatTask(FastPlayer player) {
        this.player = player;
        this.repeatEnabled = true;
    }
}
