/*
 * Loads a URI into the wrapped player and starts it, or, when that URI is already loaded, only
 * resumes playback.
 */
package player;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

public final class PlayUriTask implements Runnable {
    public final FastPlayer player;
    public final Uri uri;

    @Override
    public final void run() {
        // A reload happens when nothing is loaded, when the URI differs by Uri.equals, or when the
        // player is not enabled; state is set to 1 before prepare() is called.
        if (this.player.mediaUri == null || !this.player.mediaUri.equals(this.uri) || !this.player.enabled) {
            this.player.mediaUri = this.uri;
            this.player.state = 1;
            this.player.player.setMediaItem(MediaItem.fromUri(this.uri));
            this.player.player.setPlayWhenReady(true);
            this.player.player.prepare();
        } else {
            // Same media already loaded: restart from the beginning if playback had ended
            if (this.player.state == 6) {
                this.player.seekTo(0L);
            }

            this.player.player.setPlayWhenReady(true);
        }
    }

    public PlayUriTask(FastPlayer player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }
}
