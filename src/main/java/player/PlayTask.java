/*
 * Resumes playback on the FastPlayer's wrapped player by setting play-when-ready to true.
 */
package player;

public final class PlayTask implements Runnable {
    public final FastPlayer player;

    @Override
    public final void run() {
        this.player.player.setPlayWhenReady(true);
    }

    public PlayTask(FastPlayer player) {
        this.player = player;
    }
}
