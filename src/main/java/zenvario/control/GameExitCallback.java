/*
 * Single-method callback, registered through AntiSdkFacade.setExitCallback as the manager's report
 * callback.
 */
package zenvario.control;

public interface GameExitCallback {

    void exitGame();
}
