/*
 * Provides a one-shot device location. requestLocation first tries the last known fix from any
 * enabled provider and answers at once; otherwise it registers up to three provider listeners.
 * Each listener forwards an update through dispatchLocation to notifyLocation, which posts to the
 * UI thread, hands the result to the stored callback and then unregisters all listeners, so one
 * fix ends the request. The singleton shares one LocationManager and one callback field, so a
 * newer request replaces the callback of an earlier one still waiting.
 */
package com.miui.zeus.mimo.sdk;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import mimo_1011.xorcodec.XorCodec;

/**
 * 位置助手类
 * 负责地理位置的获取
 */
@SuppressLint("MissingPermission")
public final class LocationHelper {

    /**
     * Set by requestLocation and read on the UI thread when an update arrives; it is never
     * cleared, so it keeps the last requester.
     */
    private LocationCallback callback;
    private static LocationHelper instance = null;
    /**
     * Each of the three listeners is registered for one provider in startUpdates, so removeUpdates
     * can unregister them separately; only onLocationChanged does any work.
     */
    private final LocationListener primaryListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatchLocation(LocationHelper.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private final LocationListener secondaryListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatchLocation(LocationHelper.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private final LocationListener fallbackListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatchLocation(LocationHelper.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private LocationManager locationManager;

    /**
     * 位置回调接口
     */
    public interface LocationCallback {
        void onLocation(MimoLocation location);
    }

    /**
     * The service lookup may yield null; ensureLocationManager repeats it before any use.
     */
    private LocationHelper() {
        locationManager = (LocationManager) SdkContext.getAppContext().getSystemService(XorCodec.decodeString(new byte[]{}, ""));
    }

    /**
     * Created lazily under a class lock with a second null check, so concurrent first calls build
     * one instance.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 调度位置更新
     */
    public static void dispatchLocation(LocationHelper instance, Location location) {
        instance.notifyLocation(location);
    }

    /**
     * 获取回调
     */
    public static LocationCallback getCallback(LocationHelper instance) {
        return instance.callback;
    }

    /**
     * 获取上次位置
     * @return 位置对象，如果无法获取则返回 null
     */
    public MimoLocation getLastLocation() {
        try {
            if (!ensureLocationManager()) {
                return null;
            }
            
            // Returns null unless at least one of the two checked permissions is granted.
            if (!hasPermission(XorCodec.decodeString(new byte[]{}, "")) 
                    && !hasPermission(XorCodec.decodeString(new byte[]{}, ""))) {
                return null;
            }

            // Only enabled providers are asked, in the order the manager lists them; the first
            // non-null last-known fix wins, and any exception turns into null.
            List<String> providers = locationManager.getProviders(true);
            Location location = null;
            for (String provider : providers) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
            return location == null ? null : new MimoLocation(location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 请求位置
     * @param callback 位置回调
     */
    public void requestLocation(@NonNull LocationCallback callback) {
        this.callback = callback;
        MimoLocation lastLocation = getLastLocation();
        // A cached fix is delivered synchronously on the caller's thread and no updates are
        // started; otherwise the callback gets null at once only when no provider could be
        // registered.
        if (lastLocation != null) {
            callback.onLocation(lastLocation);
        } else if (!startUpdates()) {
            callback.onLocation(null);
        }
    }

    /**
     * 通知位置
     */
    private void notifyLocation(Location location) {
        // Delivery is posted to the UI thread whatever thread the listener ran on; a null location
        // is passed on as null.
        ExecutorHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LocationHelper.getCallback(LocationHelper.this) != null) {
                    if (location == null) {
                        LocationHelper.getCallback(LocationHelper.this).onLocation(null);
                    } else {
                        LocationHelper.getCallback(LocationHelper.this).onLocation(new MimoLocation(location.getLatitude(), location.getLongitude()));
                    }
                }
                // Stopping after the first delivery makes the request one-shot, so updates from
                // the other listeners stop once this runs.
                stopUpdates(LocationHelper.this);
            }
        });
    }

    /**
     * 停止更新
     */
    public static void stopUpdates(LocationHelper instance) {
        instance.removeAllListeners();
    }

    /**
     * 开始更新
     */
    private boolean startUpdates() {
        if (!ensureLocationManager()) {
            return false;
        }
        
        // Old registrations are removed first so repeated requests do not stack listeners on the
        // same manager.
        removeAllListeners();
        boolean hasProvider = false;
        
        try {
            if (locationManager.isProviderEnabled(XorCodec.decodeString(new byte[]{95, 83, 66, 70, 93, 71, 8}, "")) 
                && (hasPermission(XorCodec.decodeString(new byte[]{}, "")) 
                    || hasPermission(XorCodec.decodeString(new byte[]{}, "")))) {
                // Asks for updates at least 1000 ms and 100 m apart; this overload uses the
                // calling thread's Looper, so calling it from a thread without one throws and the
                // method returns false.
                locationManager.requestLocationUpdates(XorCodec.decodeString(new byte[]{}, ""), 1000L, 100.0F, primaryListener);
                hasProvider = true;
            }
            
            // The second and third providers are tried only when this permission is granted, and
            // each enabled one sets hasProvider on its own.
            if (hasPermission(XorCodec.decodeString(new byte[]{}, ""))) {
                if (locationManager.isProviderEnabled(XorCodec.decodeString(new byte[]{}, ""))) {
                    locationManager.requestLocationUpdates(XorCodec.decodeString(new byte[]{}, ""), 1000L, 100.0F, secondaryListener);
                    hasProvider = true;
                }
            
                if (locationManager.isProviderEnabled(XorCodec.decodeString(new byte[]{}, ""))) {
                    locationManager.requestLocationUpdates(XorCodec.decodeString(new byte[]{}, ""), 1000L, 100.0F, fallbackListener);
                    hasProvider = true;
                }
            }
            return hasProvider;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 移除所有监听器
     */
    private void removeAllListeners() {
        if (locationManager == null) {
            return;
        }
        removeListener(primaryListener);
        removeListener(secondaryListener);
        removeListener(fallbackListener);
    }

    /**
     * 确保 LocationManager 已初始化
     */
    private boolean ensureLocationManager() {
        // Retries the service lookup on every call until it succeeds; false makes callers give up
        // with null or false.
        if (locationManager == null) {
            locationManager = (LocationManager) SdkContext.getAppContext().getSystemService(XorCodec.decodeString(new byte[]{}, ""));
        }
        return locationManager != null;
    }

    /**
     * 移除监听器
     */
    private void removeListener(LocationListener listener) {
        // Failures are swallowed so one failing removal never prevents removing the other
        // listeners.
        try {
            if (locationManager != null && listener != null) {
                locationManager.removeUpdates(listener);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(SdkContext.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
