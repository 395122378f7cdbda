/*
 * Reuses convertView when it is already a GlobalLoadingStatusView and otherwise builds one from
 * the holder's context. It then applies the requested status and message visibility.
 */
package app.loading;

import android.view.View;

import com.xiaomi.tinygame.base.view.gloading.GlobalLoadingStatusView;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class LoadingStatusViewCreator implements StatusViews.StatusViewCreator {
	@Override
	public View createStatusView(StatusViews.StatusHolder holder, @NotNull View convertView, int status) {
		GlobalLoadingStatusView statusView = convertView instanceof GlobalLoadingStatusView ? (GlobalLoadingStatusView) convertView : null;
		if(statusView == null){
			statusView = new GlobalLoadingStatusView(holder.context);
			// Only newly built views get the holder's retry task; a reused view keeps the one it
			// was created with.
			statusView.setRetryTask(holder.retryTask);
		}
		statusView.setStatus(status, -1);
		Objects.requireNonNull(holder);
		statusView.setMsgViewVisibility(!"hide_loading_status_msg".equals(null));
		return statusView;
	}
}
