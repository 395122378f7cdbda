package plugin;

import android.content.Context;

import com.obrevo.utils.WLCGResUtils;

/**
 * The context the SDK's plug-in parts write their files with: the application's.
 */
public class PluginContext {

    private static final PluginContext INSTANCE = new PluginContext();

    public final Context context = WLCGResUtils.INSTANCE.getContext();

    public static PluginContext getInstance() {
        return INSTANCE;
    }
}
