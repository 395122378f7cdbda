/*
 * Three operations that tie a player to RecyclerView items: release, plus attach and detach by
 * view holder, where only attach accepts null.
 */
package player.fastplay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface FastPlayCallback {

    void release();

    void attach(@Nullable RecyclerView.ViewHolder holder);

    void detach(@NonNull RecyclerView.ViewHolder holder);

}
