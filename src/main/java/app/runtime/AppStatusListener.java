package app.runtime;

/**
 * 应用前后台状态监听器
 *
 */
public interface AppStatusListener
{
    /**
     * 前后台切换回调
     * 
     * @param isBackground true, 切换到后台; false : 切换到前台
     */
    void onAppStatusChanged(boolean isBackground);
    
}
