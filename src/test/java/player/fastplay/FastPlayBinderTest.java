package player.fastplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.utils.fastplay.view.FastPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.player.PlayerListenerRegistry;
import player.FastPlayer;
import player.SetAutoPlayTask;
import player.listener.PlayerListener;

/**
 * One shared player view moves between list items: each item names its player container by a tag,
 * the pager's play callback moves the view into the current item's container and applies that
 * container's settings, and stopping or destroying lets it go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPlayBinderTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private RecyclerView.ViewHolder item(FastPlayerView container) {
        FrameLayout itemView = new FrameLayout(context);
        container.setId(View.generateViewId());
        itemView.addView(container);
        itemView.setTag(R.id.auto_play_fast_player_view, container.getId());
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Test
    public void findPlayerNeedsTheTaggedContainer() {
        FastPlayerView container = new FastPlayerView(context);
        RecyclerView.ViewHolder holder = item(container);
        assertSame(container, FastPlayUtils.findPlayer(holder.itemView));

        holder.itemView.setTag(R.id.auto_play_fast_player_view, null);
        assertNull(FastPlayUtils.findPlayer(holder.itemView));

        holder.itemView.setTag(R.id.auto_play_fast_player_view, -1);
        assertNull(FastPlayUtils.findPlayer(holder.itemView));

        // A tagged id whose view is no player container gives nothing either.
        View other = new View(context);
        other.setId(View.generateViewId());
        ((FrameLayout) holder.itemView).addView(other);
        holder.itemView.setTag(R.id.auto_play_fast_player_view, other.getId());
        assertNull(FastPlayUtils.findPlayer(holder.itemView));
    }

    @Test
    public void pagerPlayMovesTheSharedViewAndAppliesTheContainersMute() {
        FastPlayer player = new FastPlayer(new FastPlayer.Builder(context));
        StyledPlayerView playerView = new StyledPlayerView(context);
        FastPlayBinder binder = new FastPlayBinder(player, playerView);

        FastPlayerView mutedContainer = new FastPlayerView(context);
        mutedContainer.setMute(true);
        FastPlayerView loudContainer = new FastPlayerView(context);
        RecyclerView.ViewHolder muted = item(mutedContainer);
        RecyclerView.ViewHolder loud = item(loudContainer);

        binder.onPlayStarted(muted);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(mutedContainer, playerView.getParent());
        assertSame(player, mutedContainer.getSingleFastPlayer());
        assertEquals(0f, player.player.getVolume(), 0f);

        binder.onPlayStarted(loud);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loudContainer, playerView.getParent());
        assertEquals(0, mutedContainer.getChildCount());
        assertEquals(1f, player.player.getVolume(), 0f);

        // Stopping the page takes the view out of that page's container.
        binder.onPlayStopped(loud);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(playerView.getParent());

        binder.onHelperDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(playerView.getPlayer());
    }

    @Test
    public void aRebufferKeepsOneProgressReportATick() {
        FastPlayer player = new FastPlayer(new FastPlayer.Builder(context));
        int[] reports = {0};
        player.addOnPlayerListener(new PlayerListener() {
            @Override
            public void onPlayerProgress(PlayerListenerRegistry p, long progress, long duration) {
                reports[0]++;
            }

            @Override
            public void onPlayerStarted(PlayerListenerRegistry p, boolean isResume) {
            }

            @Override
            public void onPlayerBuffering(PlayerListenerRegistry p) {
            }

            @Override
            public void onPlayerError(PlayerListenerRegistry p, Exception error) {
            }

            @Override
            public void onPlayerDurationChanged(PlayerListenerRegistry p, long duration) {
            }

            @Override
            public void onPlayerRepeat(PlayerListenerRegistry p) {
            }

            @Override
            public void onPlayerStopped(PlayerListenerRegistry p, boolean isPause, boolean isCompleted) {
            }
        });
        new SetAutoPlayTask(player, true).run();
        // ready, a rebuffer and ready again, as the player reports them
        player.onPlaybackStateChanged(Player.STATE_READY);
        player.onPlaybackStateChanged(Player.STATE_BUFFERING);
        player.onPlaybackStateChanged(Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, reports[0]);
    }
}
