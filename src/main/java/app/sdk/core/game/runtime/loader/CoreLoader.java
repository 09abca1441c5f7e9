/*
 * Plain stand-in for the game engine host's core loader (the program that loads the etcore engine
 * and runs a game; it is not rebuilt here). It keeps only the state the core manager reads and
 * writes: whether the loader is destroyed, the installed core's path and the stage listener.
 */
package app.sdk.core.game.runtime.loader;

import app.sdk.core.game.runtime.engine.api.GameCoreManager;

public class CoreLoader {
    public static final String TAG = "GameSdk CoreLoader";

    /**
     * volatile, so a write from one thread is visible to readers on other threads without locking.
     */
    public volatile boolean destroyed;
    /**
     * final, so the loader keeps the same RuntimeInfo instance for its whole life and only
     * etCorePath changes.
     */
    public final RuntimeInfo runtimeInfo = new RuntimeInfo();
    public StageListener stageListener;

    public static class RuntimeInfo {
        /**
         * Stays null until something assigns the installed core's path.
         */
        public String etCorePath;
    }

    /**
     * 核心检查结果：ok 为已装好，abi、coreDir 为核心所在
     */
    public interface CheckHandler extends GameCoreManager.CheckCallback {
        void onResult(boolean ok, String abi, String coreDir);
    }

    /**
     * 核心安装完成后交回的加载器
     */
    public static class InstallHandler implements GameCoreManager.InstallListener {
        /**
         * Lets whoever receives the install result reach the loader it belongs to.
         */
        public final CoreLoader owner;

        public InstallHandler(CoreLoader owner) {
            this.owner = owner;
        }
    }
}
