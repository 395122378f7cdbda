/*
 * Implements SrEngine without loading any libraries itself; it only passes paths to static methods
 * on GameActivity. init stores the library directory and the DSP library path and forwards both.
 * loadEngine then builds the libQnnSystem and libQnnHtp paths from the stored directory, so init
 * must run first.
 */
package obrevo.sr;

import android.util.Log;


import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.ObrevoSRInitResult;
import com.obrevo.utils.WLCGTAGUtils;


public final class PluginSrEngine implements SrEngine {

    public static final String logTag = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("PluginObrevoSr");

    public String soDirPath;
    public String adspLibPath;

    @Override
    public ObrevoSRInitResult init(String soDirPath, String adspPath) {
        this.soDirPath = soDirPath;
        this.adspLibPath = adspPath;

        Log.i(logTag, new StringBuilder("setAdspLibPath-->path:").append(soDirPath).append(" ").append(adspLibPath).toString());
        GameActivity.setAdspLibPath(soDirPath, adspLibPath);
        ObrevoSRInitResult result = new ObrevoSRInitResult();
        result.setInitSuccess(true);
        return result;
    }

    @Override
    public boolean loadEngine(String srEnginPath){
        //推理引擎
        Log.i(logTag, "srEnginPath:" + srEnginPath);
        String qnnSystem = soDirPath + "/libQnnSystem.so";
        String qnnHtp = soDirPath + "/libQnnHtp.so";
        int loadsrEngineRes= GameActivity.loadSrEngine(srEnginPath, qnnHtp,qnnSystem,"/vendor/lib64/libcdsprpc.so");
        // GameActivity.loadSrEngine signals success with 0, and every other code becomes false.
        if (loadsrEngineRes == 0) {
            return true;
        }
        return false;
    }
}
