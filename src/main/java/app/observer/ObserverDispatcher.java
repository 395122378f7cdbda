/*
 * Routes an observed value to one of two static handlers chosen by kind. Kind 0 passes target and
 * value as WellLinkMouseUtils and JSONObject; any other kind passes them as RecommendFragment and
 * Integer.
 */
package app.observer;

import androidx.lifecycle.Observer;

import com.obrevo.mouse.WellLinkMouseUtils;
import com.xiaomi.tinygame.hr.fragment.RecommendFragment;

import org.json.JSONObject;

/**
 * 根据 kind 将数据变化分发给对应的目标
 */
public final class ObserverDispatcher implements Observer {
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object arg) {
        // target and arg must match the types for this kind, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                WellLinkMouseUtils.setFrameLayout$lambda_2((WellLinkMouseUtils) target, (JSONObject) arg);
                break;
            }
            default: {
                RecommendFragment.onGrayscaleModeChanged((RecommendFragment) target, (Integer) arg);
                break;
            }
        }
    }
}
