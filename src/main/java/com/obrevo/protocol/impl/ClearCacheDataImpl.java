/*
 * Deletes stale files from the "wl_arm_trans" folder under the app cache directory on a background
 * task. startClear hands clearTransCache to WLCGAsyncTask; clearTransCache makes sure the folder
 * exists, then walks it with delFile, which removes files older than one day and any directory
 * that is empty when visited.
 */
package com.obrevo.protocol.impl;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGAsyncTask;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;

import protocol.ClearCacheProtocol;

public class ClearCacheDataImpl implements ClearCacheProtocol {


    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ClearCacheData");

    public ClearCacheDataImpl(){
        WLLog.d(TAG,"create");
    }


    @Override
    public void startClear() {
        // Runs off the calling thread, so startClear returns before any file is touched.
        WLCGAsyncTask.run(new Runnable() {
            @Override
            public void run() {
                clearTransCache();
            }
        },101);
    }

    private void clearTransCache(){
        WLLog.d(TAG,"start clearTransCache");
        File transCacheDir = new File(WLCGStartService.appContext.getCacheDir(),"wl_arm_trans");
        // Once the folder exists, a first run finds it empty and delFile deletes it again.
        WLCGFileUtils.createOrExistsDir(transCacheDir);
        delFile(transCacheDir);
    }

    private void delFile(File targetDir){
        WLLog.d(TAG,"will delFiles in "+targetDir);
        if(targetDir == null){
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read. Both that
        // case and an empty listing take the delete branch.
        File[] files = targetDir.listFiles();
        if(files == null || files.length <= 0){
            boolean res = false;
            try {
                res = targetDir.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
            WLLog.d(TAG,"dir ["+targetDir.getAbsolutePath()+"] is empty dir ，del="+res);
            return;
        }
        for (File file : files){
            if(file.isFile()){
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A file last modified 25 hours ago
                // is deleted, and one modified 23 hours ago is kept.
                if(System.currentTimeMillis() - file.lastModified() > 24 * 60 * 60 * 1000){
                    boolean res = false;
                    try {
                        res = file.delete();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    WLLog.d(TAG,"will delete ["+file.getAbsolutePath()+"],delete="+res);
                }else {
                    WLLog.d(TAG,"this file ["+file.getAbsolutePath()+"] will still cached");
                }
            }else if(file.isDirectory()){
                // Recursion removes old files in a subdirectory. The subdirectory itself is
                // removed only if it is empty when it is listed, so it may remain until a later
                // clear.
                delFile(file);
            }else {
                WLLog.d(TAG,"delFile: unknow file "+file.getAbsolutePath());
            }
        }
    }
}
