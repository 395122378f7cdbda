/*
 * Estimates battery drain over a session from samples of the instantaneous battery current. init
 * must run first to bind the BatteryManager and start the clock. Each getConsumeBatteryInfo call
 * takes one sample, averages all samples since the last reset, and scales the average by elapsed
 * hours to give mAh plus the latest mA reading.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public class GetBatteryImpl {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildWLCGLogTAG("GetBatteryImpl");
    public BatteryManager mBatteryManager;
    public Context mContext;

    public void init(Context context) {
        this.mContext = context;
        this.mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        //总消耗电量，mah
        this.totalConsumeBattery = 0;
        this.totalCount = 0;
        this.startTime = System.currentTimeMillis();
    }

    public void reStart() {
        //重设开始自测的时间
        this.totalConsumeBattery = 0;
        this.totalCount = 0;
        this.startTime = System.currentTimeMillis();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void calculateConsumeBattery() {
        // The count rises before the division in getConsumeBatteryInfo, so it is at least 1 there.
        this.totalCount++;
        //瞬时电池电流
        int powerData_BATTERY_PROPERTY_CURRENT_NOW = this.mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // The results of these property reads are discarded; only CURRENT_NOW is used.
        this.mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
        //剩余电量百分比
        this.mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        this.mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
        //剩余电量
        this.mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // CURRENT_NOW is reported in microamperes. Integer division by 1000 gives whole mA with
        // the sign kept; for example, -452300 becomes -452.
        m_瞬时电池电流 = powerData_BATTERY_PROPERTY_CURRENT_NOW / 1000;
        totalConsumeBattery += m_瞬时电池电流;
    }

    //程序启动时，进行电量自测的时间
    public long startTime;
    //电量总消耗
    public int totalConsumeBattery;
    // 一共计算的电池电量的次数
    public int totalCount;

    public int m_瞬时电池电流 = 0;

    /**
     * Unlike reStart, this does not reset startTime.
     */
    public void exit() {
        totalConsumeBattery = 0;
        totalCount = 0;
        m_瞬时电池电流 = 0;
    }

    public String getConsumeBatteryInfo() {
        if (null == this.mContext || null == this.mBatteryManager) {
            WLLog.d(TAG, "getBatteryLevel: mContext/mBatteryManager is null!!!");
            // Without init, this message string is returned instead of a figure.
            return "请先调用init";
        }
        calculateConsumeBattery();
        // 计算出，平均功耗 单位mah
        float consumeBattery = (float) totalConsumeBattery / totalCount * ((System.currentTimeMillis() - startTime) / 3600000f);
        return "" + WLCGConfigUtils.keepDecimalPlaces(consumeBattery, 2) + "mah  " + "瞬时：" + m_瞬时电池电流 + "ma";
    }

}
