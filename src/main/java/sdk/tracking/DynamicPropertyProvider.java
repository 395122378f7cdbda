/*
 * Supplies per-event common properties to OneTrack. It reads fuid and trackId from its
 * OneTrackManager each time it is called, so later changes to those fields reach the events that
 * follow.
 */
package sdk.tracking;

import com.xiaomi.onetrack.OneTrack;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class DynamicPropertyProvider implements OneTrack.ICommonPropertyProvider {

    public final OneTrackManager manager;

    public DynamicPropertyProvider(OneTrackManager oneTrackManager) {
        manager = oneTrackManager;
    }

    @Override // com.xiaomi.onetrack.OneTrack.ICommonPropertyProvider
    public final Map<String, Object> getDynamicProperty(String eventName) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{eventName}, this, null, false, 1094, new Class[]{String.class}, Map.class);
        if (invoke.success) {
            return (Map) invoke.value;
        }
        Logger2.debugWithTag("addDynamicCommonProperty", "dynamic   eventName = " + eventName);
        // The onetrack_pa event gets no dynamic properties: null is returned instead of a map.
        if ("onetrack_pa".equals(eventName)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("fuid", manager.fuid);
        map.put("track_id", manager.trackId);
        return map;
    }
}
