/*
 * Contract between the runtime and a core manager. The runtime checks whether a core is installed,
 * starts a download that reports through DownloadListener, and hands a ready core path on together
 * with an install listener.
 */
package app.sdk.core.game.runtime.engine.api;

/**
 * 游戏核心（etcore）的管理接口：运行时用它检查核心是否已装好、下载核心、在核心就绪时交给加载器
 */
public interface GameCoreManager {

    void checkCoreInstalled(int appID, String fName, CheckCallback callBack);

    /**
     * @return 本次下载的 id
     */
    long startDownload(int appID, String zipName, String downloadURL, String version, String fileSize,
                       DownloadListener downloadListener);

    void onCoreReady(int appId, String etCorePath, InstallListener listener);

    void onProgress(int progressNative, long unzipOffset);

    /**
     * 检查结果的接收方
     */
    interface CheckCallback {
    }

    /**
     * 核心安装结果的接收方
     */
    interface InstallListener {
    }

    /**
     * Receives one download's lifecycle. DownloadCallback calls onDownloadInfo once,
     * onDownloadProgress once per buffer, and then either onDownloadSuccess or onDownloadFailure.
     */
    interface DownloadListener {
        void onDownloadStart();

        /**
         * 已知下载总大小
         */
        void onDownloadInfo(long totalSize);

        void onDownloadProgress(long downloadSize, long total);

        /**
         * @param path 核心目录
         * @param dexL egret-dex.jar 的大小
         * @param soL  libegret.so 的大小
         */
        void onDownloadSuccess(String path, long dexL, long soL);

        void onDownloadFailure(Throwable e);
    }
}
