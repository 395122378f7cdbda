/*
 * Mutes or unmutes the wrapped player by setting its volume to 0 or to full volume, 1.0.
 */
package player;

public final class SetMuteTask implements Runnable {
    public final FastPlayer player;
    public final boolean mute;

    @Override
    public final void run() {
        this.player.player.setVolume(this.mute ? 0.0F : 1.0F);
    }

    public SetMuteTask(FastPlayer player, boolean mute) {
        this.player = player;
        this.mute = mute;
    }
}
