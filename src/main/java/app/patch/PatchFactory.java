/*
 * Picks a patcher: the custom one in PatchConfig when the caller asks for it and one is set,
 * otherwise a new BsPatcher, logging which was chosen.
 */
package app.patch;

import android.content.Context;
import android.util.Log;

import app.config.PatchConfig;

public final class PatchFactory {

	public static BsPatcher getFilePatcher(Context context, boolean useCustomPatcher) {
        if (PatchConfig.getInstance(context).customPatcher != null && useCustomPatcher) {
				Log.i("MicroMsg.FilePatchFactory", "CustomPatcher");
            return PatchConfig.getInstance(context).customPatcher;
        }

        Log.i("MicroMsg.FilePatchFactory", "BsFilePatch");
        return new BsPatcher();
 	}
}
