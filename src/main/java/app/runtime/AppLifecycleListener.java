package app.runtime;

/**
 * 应用生命周期监听器
 *
 */
public interface AppLifecycleListener 
{
    /**
     * 应用跑在前台
     */
    void onAppResumed();
    
    /**
     * 应用跑在后台
     */
    void onAppPaused();
    
    /**
     * 应用没有Activity处于前台
     */
    void onAppStopped();
    
    /**
     * 应用有Activity进入前台
     */
    void onAppStarted();
    
}
