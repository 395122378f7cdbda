/*
 * Implements SrEngine for native libraries that ship in one directory. init passes the directory
 * to WLCGInstallNativeLibraryUtils.install with the system class loader, then loads a stub
 * library, OpenMP and the QNN libraries with System.load, and finally forwards paths to
 * GameActivity. Each failure is logged and reported as event 6999 instead of being thrown, so init
 * reports success even when a step fails.
 */
package obrevo.sr;

import android.util.Log;

import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.entity.ObrevoSRInitResult;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGInstallNativeLibraryUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;

import java.io.File;

import org.json.JSONObject;

import report.ErrorJsonFactory;

public final class RemoteSrEngine implements SrEngine {

    public static final String logTag = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("RemoteSrSoObrevoSr");

    public String soDirPath;
    public String adspSubPath;

    @Override
    public ObrevoSRInitResult init(String soDirPath, String adspPath) {
        this.soDirPath = soDirPath;
        this.adspSubPath = adspPath;

        // 初始化sr需要的so
        File file = new File(soDirPath);
        try {
            // If this throws, it is reported as error -1503, and init still goes on to the loads
            // below.
            WLCGInstallNativeLibraryUtils.install(ClassLoader.getSystemClassLoader(), file);
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_insert_so_dir_failed, file);
            JSONObject reportJson = ErrorJsonFactory.create(-1503, msg, e);
            WLCGStartService.getInstance().reportEvent(6999, reportJson.toString());
        }

        String stubFileName = null;
        // 加载Stub库，查询此目录下的文件名获取stub库名。
        final String[] files = file.list(new SoFileFilter());
        for (String it: files != null ? files : new String[0]) {
            // Only the first name ending in Stub.so, in listing order, is used.
            if (it.endsWith("Stub.so")) {
                stubFileName = it;
                break;
            }
        }

        if (stubFileName == null) {
            WLLog.e(logTag, "stubFile is null");
        } else {
            loadSo(new File(file, stubFileName));
        }

        // 加载openMP
        loadSo(new File(file, "libomp.so"));
        // Libraries load in the order stub, libomp, libQnnSystem, libQnnHtp, and one failed load
        // does not stop the next.
        loadSo(new File(file, "libQnnSystem.so"));
        loadSo(new File(file, "libQnnHtp.so"));
        Log.i(logTag, new StringBuilder("setAdspLibPath-->path:").append(soDirPath).append(" ").append(adspSubPath).toString());
        // The second argument is the directory joined with adspPath: "/data/sr" and "dsp" give
        // "/data/sr/dsp".
        GameActivity.setAdspLibPath(soDirPath, soDirPath + "/" + adspSubPath);
        ObrevoSRInitResult result = new ObrevoSRInitResult();
        result.setInitSuccess(true);
        return result;
    }

    @Override
    public boolean loadEngine(String srEnginPath) {
        //推理引擎
        WLLog.i(logTag, "srEnginPath:" + srEnginPath);
        // Passes bare names, which relies on the libraries loaded in init.
        int loadsrEngineRes = GameActivity.loadSrEngine(srEnginPath, "libQnnHtp.so", "libQnnSystem.so", "/vendor/lib64/libcdsprpc.so");

        return loadsrEngineRes == 0;
    }

    /**
     * Any Throwable, including UnsatisfiedLinkError, is logged and reported as error -1502 and is
     * not rethrown.
     */
    public void loadSo(File soFile) {
        try {
            Log.d(logTag, "loadSo-----> [" + soFile.getName() + "]");
            System.load(soFile.getAbsolutePath());
            Log.d(logTag, "loadSo-----> [" + soFile.getName() + "] success");
        } catch (Throwable t) {
            Log.d(logTag, new StringBuilder("loadSo-----> [").append(soFile.getName()).append("]fail ").toString(), t);
            String msg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_sr_so_load_sr_dep_so_failed, soFile.getAbsolutePath());
            JSONObject reportJson = ErrorJsonFactory.create(-1502, msg, t);
            WLCGStartService.getInstance().reportEvent(6999, reportJson.toString());
        }
    }
}
