/*
 * Handles the result of an operator lookup, then connects through GameAdapter.selectLineAndConnect
 * with the address, index, tag and mode it was built with. On error it may instead repost the
 * owner's connect runnable after a delay, using owner.frameCount as the retry counter.
 */
package app.control;

import com.obrevo.entities.ISPEntity;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.ResultCallBackListener;

public final class OperatorCallback implements ResultCallBackListener {

	public final String address, tag;
	public final int index;
	public final int mode;
	public final GameAdapter owner;

	@Override
	public final void error(final int code, final String msg) {
		WLLog.e(GameAdapter.TAG, "getOperators error: ".concat(msg + " " + this.owner.frameCount + " " + WLCGStartService.telecomRetryCount));
		if (WLCGStartService.ispEntity == null) {
			WLCGStartService.ispEntity = new ISPEntity();
		}
		this.owner.firstFlag = false;
		// Retrying only happens when the owner has started, is in single-line mode and has more
		// than one line; otherwise it connects at once.
		if (!this.owner.started || !this.owner.singleLineMode) {
			GameAdapter.selectLineAndConnect(this.owner, address, index, tag, mode);
		}
		else if (this.owner.lineList.size() == 1) {
			GameAdapter.selectLineAndConnect(this.owner, address, index, tag, mode);
		}
		// Retry the operator lookup until the retry limit is reached, then connect anyway
		else if (++this.owner.frameCount < WLCGStartService.telecomRetryCount) {
			owner.mainHandler.postDelayed(this.owner.connectRunnable, WLCGStartService.telecomRetryDelay);
		}
		else {
			this.owner.frameCount = 0;
			GameAdapter.selectLineAndConnect(this.owner, address, index, tag, mode);
		}
	}

	@Override
	public final void success(final String result) {
		owner.connectRetryCount++;
		owner.frameCount = 0;
		owner.firstFlag = true;
		GameAdapter.selectLineAndConnect(owner, address, index, tag, mode);
	}

	public OperatorCallback(final GameAdapter owner, final String address, final int index, final String tag, final int mode) {
	        this.owner = owner;
	        this.address = address;
	        this.index = index;
	        this.tag = tag;
	        this.mode = mode;
	}

}
