/*
 * Routes touches from a view: mouse events go to a lazily created GamePadUtils along with a button
 * code, and other tool types go to WLinkConfig and, when the report service allows, to an event
 * report. Either way the event is consumed.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;

import com.obrevo.gamepad.GamePadUtils;
import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.prototol.WLCGProtocolService;

import protocol.ReportTouchIntervalProtocol;

public final class MouseTouchListener implements View.OnTouchListener{

	public MouseTouchListener(final GameAdapter owner) {
		this.owner = owner;
	}
	public final GameAdapter owner;
	@Override
    public final boolean onTouch(View view, MotionEvent event) {
		if (event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
			// Created on the first mouse event and kept on the owner for later ones.
			if (owner.gamePadUtils == null) {
				owner.gamePadUtils = new GamePadUtils(owner.keyCodeCallback);
			}
			owner.gamePadUtils.SaveMouseData(event);
			// Mouse button code sent with the event; the release reuses the code stored at press time
			int buttonCode;
			if (event.getButtonState() == MotionEvent.BUTTON_PRIMARY) {
				buttonCode = 8194;
			} else if (event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
				buttonCode = 8195;
			} else if (event.getButtonState() == MotionEvent.BUTTON_TERTIARY) {
				buttonCode = 8196;
			} else {
				buttonCode = 0;
			}
			// Codes are kept in owner.timestamps keyed by the gesture's down time, so each press
			// and move records its code and the release looks it up and removes the entry.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				buttonCode = owner.timestamps.get(event.getDownTime());
				owner.timestamps.remove(event.getDownTime());
			} else {
				owner.timestamps.put(event.getDownTime(), buttonCode);
			}
			owner.gamePadUtils.SendMouseEvent(buttonCode, event.getAction());
			return true;
		} else {
			WLinkConfig.onCustomTouchEvent(event);
			ReportTouchIntervalProtocol service = WLCGProtocolService.getService(ReportTouchIntervalProtocol.class);
			if (service != null && service.canReport(event)) {
				owner.reportEvent(6167, "touch down:" + event.toString());
			}
			return true;
		}
	}
}
