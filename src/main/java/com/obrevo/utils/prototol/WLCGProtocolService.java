/*
 * Works as a static registry that stores service objects by class name. At registration it also
 * sorts each object into per-protocol lists, so callers can reach every implementer of one
 * protocol. A single instance is created when the class loads, and all static methods work on it.
 */
package com.obrevo.utils.prototol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务类 用来注册相关协议 用来获取相关协议
 */
public class WLCGProtocolService {

    /**
     * Created in the static block, so the maps and lists exist before any static method runs.
     */
    public static WLCGProtocolService mInstance;

    /**
     * The key is the fully qualified class name passed at registration, not the runtime class of
     * the object.
     */
    public HashMap<String, Object> mServices;

    public List<GameActivityLifeCycleProtocol> mGameActivityLifeCycleProtocols;

    public List<IGameLife> mIGameLifeProtocols;

    public List<GameStateProtocol> mGameStateProtocols;

    public List<GameDataChannelProtocol> mGameDataChannelProtocols;


    static {
        mInstance = new WLCGProtocolService();
    }

    public WLCGProtocolService() {
        mServices = new HashMap<>();
        mGameActivityLifeCycleProtocols = new ArrayList<GameActivityLifeCycleProtocol>();
        mIGameLifeProtocols = new ArrayList<IGameLife>();
        mGameStateProtocols = new ArrayList<GameStateProtocol>();
        mGameDataChannelProtocols = new ArrayList<GameDataChannelProtocol>();
    }


    /**
     * Returns null when nothing has been registered under this class's name. The cast is
     * unchecked, so a mismatched type fails later at the caller.
     */
    public static <T> T getService(Class<T> clazz) {
        String name = clazz.getName();
        T service = null;

        try {
            if (mInstance.mServices.containsKey(name)) {
                service = (T) mInstance.mServices.get(name);
            }
        } catch (Exception e) {
            service = null;
            e.printStackTrace();
        }

        return service;
    }

    /**
     * An object that implements several protocols is added to each matching list. Registering
     * again under the same class replaces the map entry, while the lists gain another element. The
     * result is always true.
     */
    public static boolean registerService(Class clazz, Object service) {
        mInstance.mServices.put(clazz.getName(), service);
        if (service instanceof GameDataChannelProtocol) {
            mInstance.mGameDataChannelProtocols.add((GameDataChannelProtocol) service);
        }
        if (service instanceof GameActivityLifeCycleProtocol) {
            mInstance.mGameActivityLifeCycleProtocols.add((GameActivityLifeCycleProtocol) service);
        }
        if (service instanceof IGameLife) {
            mInstance.mIGameLifeProtocols.add((IGameLife) service);
        }
        if (service instanceof GameStateProtocol) {
            mInstance.mGameStateProtocols.add((GameStateProtocol) service);
        }


        return true;
    }


    /**
     * Removes the mapped object and then its first equal occurrence from each protocol list.
     * Unknown names do nothing.
     */
    public static void unRegisterService(Class clazz) {
        String name = clazz.getName();

        if (mInstance.mServices.size() > 0) {
            if (mInstance.mServices.containsKey(name)) {
                Object service = mInstance.mServices.remove(name);
                mInstance.mGameDataChannelProtocols.remove(service);
                mInstance.mGameActivityLifeCycleProtocols.remove(service);
                mInstance.mIGameLifeProtocols.remove(service);
                mInstance.mGameStateProtocols.remove(service);
            }

        }

    }

    /**
     * The getters return the live lists, so later register and unregister calls show up in a list
     * a caller already holds.
     */
    public static List<GameStateProtocol> getGameStateProtocols() {
        return mInstance.mGameStateProtocols;
    }

    public static List<IGameLife> getIGameLifeProtocols() {
        return mInstance.mIGameLifeProtocols;
    }

    public static List<GameActivityLifeCycleProtocol> getLifecycleProtocols() {
        return mInstance.mGameActivityLifeCycleProtocols;
    }

    public static List<GameDataChannelProtocol> getProxyGamePlatformDataServices() {
        return mInstance.mGameDataChannelProtocols;
    }

}
