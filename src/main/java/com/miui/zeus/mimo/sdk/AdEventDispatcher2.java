/*
 * Fans one ad tracking event out to its callbacks and tags each dispatch with a fresh random UUID,
 * so every callback reached by the same call sees the same event id. The three shorter dispatch
 * methods all funnel into dispatchEventWithAll, passing null for whichever of the action or
 * request parameters they lack. Callbacks are kept per key in a concurrent map and taken from
 * EventHandlerFactory on first use. Lookup receives the ad info but ignores it and always resolves
 * DEFAULT_KEY, so one callback serves every dispatch.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mimo_1011.xorcodec.XorCodec;

public class AdEventDispatcher2 {

	public static final String DEFAULT_KEY = XorCodec.decodeString(new byte[0], "");
	
	private final Map<String, AdEventCallback> handlers;
	
    public AdEventDispatcher2() {
        handlers = new ConcurrentHashMap<String, AdEventCallback>();
	}
    
    public void dispatchEvent(AdEvent event, BaseAdInfo adInfo) {
    	dispatchEventWithAll(event, adInfo, null, null);
    }
    
    public void dispatchEventWithInteraction(AdEvent event, BaseAdInfo adInfo,
            AdActionParams clickTrackInfo) {
    	dispatchEventWithAll(event, adInfo, clickTrackInfo, null);
    }
    
    public void dispatchEventWithState(AdEvent event, BaseAdInfo adInfo, AdRequestParams requestParams) {
    	dispatchEventWithAll(event, adInfo, null, requestParams);
    }
    
    public void dispatchEventWithAll(AdEvent event, BaseAdInfo adInfo,
            AdActionParams clickTrackInfo, AdRequestParams requestParams) {
		// One id per dispatch is shared by every handler in the loop below, so their records can
		// be matched; each new call gets a new id.
		String eventId = UUID.randomUUID().toString();
		
        for (AdEventCallback handler : getHandlersFor(adInfo)) {
            handler.onAdEvent(event, adInfo, clickTrackInfo, requestParams, eventId);
        }

    }

	/**
	 * Builds a new list on each call holding exactly one entry, the handler for DEFAULT_KEY,
	 * whatever adInfo is.
	 */
	private List<AdEventCallback> getHandlersFor(BaseAdInfo adInfo) {
		List<AdEventCallback> result = new ArrayList<AdEventCallback>();
		result.add(getHandler(DEFAULT_KEY));
		return result;
	}
	
    // Handlers are created lazily and cached per key.
    private AdEventCallback getHandler(String key) {
        AdEventCallback handler = this.handlers.get(key);
        if (handler == null) {
            // ConcurrentHashMap rejects null values, so a null from the factory would make the put
            // throw rather than be cached.
            handler = EventHandlerFactory.getInstance();
            this.handlers.put(key, handler);
        }
        return handler;
    }
}
