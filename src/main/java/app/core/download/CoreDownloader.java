/*
 * Keeps one game core per CPU ABI under the app's files directory: it checks whether the installed
 * core matches a stored record, downloads a new core zip over OkHttp, and hands an installed core
 * path to the loader's stage machine. startDownload shares a single DownloadSession, cancelling
 * any earlier call before it enqueues a DownloadCallback. Every callback event goes through a
 * wrapper listener that re-posts it to the main thread. On success, handleDownloadSuccess saves
 * version, URL, cache name and sizes as JSON under "ert_game_core_info". checkCoreInstalled later
 * reads that record back and compares it with the files on disk.
 */
package app.core.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import app.sdk.core.game.runtime.engine.api.GameCoreManager;
import app.sdk.core.game.runtime.engine.prefs.CorePrefs;
import app.sdk.core.game.runtime.loader.CoreLoader;
import app.sdk.core.game.runtime.loader.CoreStage;
import app.sdk.core.game.runtime.loader.StageListener;
import app.sdk.core.game.runtime.loader.StageMachine;
import app.sdk.core.log.GameLog;
import app.util.AppUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核心文件下载管理器
 * 负责核心文件的下载、安装、校验和管理
 */
public class CoreDownloader implements GameCoreManager {
    public static final String TAG = "GameSdk " + CoreDownloader.class.getSimpleName();

    /**
     * Install directory is filesDir + "game/sdk/etcore/" + ABI, so each ABI gets its own
     * directory, and a failed check deletes it entirely.
     */
    public final String coreDir;
    /**
     * The whole app cache directory, which startDownload deletes recursively before each download.
     */
    public final String cacheDir;

    public final CorePrefs prefs;

    /**
     * Shared by all downloads: holds the id counter and the single in-flight call, so a new
     * download replaces the previous one.
     */
    public final DownloadSession downloadState;

    public CoreDownloader(Context context, CorePrefs prefs) {
        this.prefs = prefs;
        downloadState = new DownloadSession();

        // On an arm64 device this gives ".../files/game/sdk/etcore/arm64-v8a".
        File file = new File(context.getFilesDir(), "game/sdk/etcore/" + getCpuAbi());
        coreDir = file.getAbsolutePath();
        cacheDir = context.getCacheDir().getAbsolutePath();
    }

    @Override
    public void checkCoreInstalled(int appID, String fName, GameCoreManager.CheckCallback callBack) {
        if (callBack != null) {
            boolean isOK = false;
            // Written by handleDownloadSuccess; an empty or missing value means no core has been
            // recorded.
            String coreInfoJson = prefs.sharedPreferences.getString("ert_game_core_info", "");
            CoreCacheInfo gameCoreInfo;
            if (coreInfoJson != null && !coreInfoJson.isEmpty()) {
                // A missing key or a wrong value type throws JSONException, which is treated the
                // same as having no record.
                try {
                    JSONObject object = new JSONObject(coreInfoJson);
                    gameCoreInfo = new CoreCacheInfo();
                    gameCoreInfo.version = object.getString("version");
                    gameCoreInfo.url = object.getString("url");
                    gameCoreInfo.fileMd5 = object.getString("fNameMd5");
                    gameCoreInfo.totalSize = object.getInt("fTotalSize");
                    gameCoreInfo.dexJarSize = object.getInt("fTotalSizeEgretDexJar");
                    gameCoreInfo.soSize = object.getInt("fTotalSizeLibEgretSo");
                } catch (JSONException e) {
                    gameCoreInfo = null;
                }
            } else {
                gameCoreInfo = null;
            }
            if (gameCoreInfo != null) {

                GameLog.i(TAG, "isCoreInstalled gameCoreInfo != null");

                // A null or empty fName, or a version mismatch, leaves isOK false and so leads to
                // the directory being deleted.
                if (null != fName && !fName.isEmpty() && fName.equals(gameCoreInfo.version)) {

                    // Sizes must match exactly, and a recorded size of 0 always fails; the sizes
                    // come from the download success callback.
                    boolean isOK1 =  isFileValid(coreDir,"egret-dex.jar",gameCoreInfo.dexJarSize);

                    boolean isOk2 = isFileValid(coreDir,"libegret.so",gameCoreInfo.soSize);
                    
                    GameLog.i(TAG, "isCoreInstalled isOK1="+isOK1+"  isOk2="+isOk2);
                    
                    if (isOK1 && isOk2){
                        isOK = true;
                    }else {
                        isOK = false;
                    }
                }
            }

            // Any failed check wipes the ABI directory, so the next install starts from an empty
            // directory.
            if (!isOK) {
                //删除所有etcore中文件
                AppUtils.deleteRecursively(coreDir);
            }
            ((CoreLoader.CheckHandler) callBack).onResult(isOK, getCpuAbi(), coreDir);
        }
    }

    /**
     * Each call gets a new id from the shared counter, cancels the previous call, clears the cache
     * and starts an async request; the returned id identifies the newest download.
     */
    @Override
    public long startDownload(int appID, String zipName, String downloadURL, String version,
                              String fileSize, @NonNull GameCoreManager.DownloadListener downloadListener) {

        // The cache file name is the 32-character lowercase hex MD5 of the URL plus ".zip", and it
        // is stored as "fNameMd5".
        String md5Name = AppUtils.md5(downloadURL) + ".zip";
        // Filled in over time: totalSize arrives through onDownloadInfo and the two part sizes
        // through handleDownloadSuccess, before the record is persisted.
        CoreCacheInfo gameCoreCacheInfo = new CoreCacheInfo();
        gameCoreCacheInfo.version = version;
        gameCoreCacheInfo.url = downloadURL;
        gameCoreCacheInfo.fileMd5 = md5Name;



        //底层发起下载
        DownloadSession downloader = downloadState;

        // Each event is re-posted with runOnMainThread, so the caller's listener and
        // gameCoreCacheInfo are touched only on the main thread, and events from one thread keep
        // their order.
        GameCoreManager.DownloadListener uiDownloadListener = new GameCoreManager.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path, long dexL, long soL) {
                AppUtils.runOnMainThread(() -> {
                    handleDownloadSuccess(path, gameCoreCacheInfo, dexL, soL, downloadListener);
                });
            }

            @Override
            public void onDownloadProgress(long downloadSize, long total) {
                AppUtils.runOnMainThread(() -> {
                    downloadListener.onDownloadProgress(downloadSize, total);
                });
            }

            @Override
            public void onDownloadStart() {
                AppUtils.runOnMainThread(() -> {
                    GameLog.i(TAG, "onDownloadStart");
                    downloadListener.onDownloadStart();
                });
            }

            @Override
            public void onDownloadInfo(long totalSize) {
                AppUtils.runOnMainThread(() -> {
                    GameLog.i(TAG, "onDownloadInfo totalSize=" + totalSize);
                    // Saved here so that handleDownloadSuccess can write it into the "fTotalSize"
                    // field.
                    gameCoreCacheInfo.totalSize = totalSize;
                });
            }

            @Override
            public void onDownloadFailure(Throwable e) {
                AppUtils.runOnMainThread(() -> {
                    downloadListener.onDownloadFailure(e);
                });
            }

        };

        // The counter is bumped before the request is built, so an id is used even if the download
        // later fails.
        downloader.idCounter.value++;
        long downloadId = downloader.idCounter.value;
        // Only one download runs at a time; the older call is cancelled before the cache directory
        // it may be using is deleted.
        if (downloader.call != null) {
            downloader.call.cancel();
            downloader.call = null;
        }

        String coreDownloadCacheDir = cacheDir;

        // Deletes the whole app cache directory, not only earlier core zips.
        AppUtils.deleteRecursively(coreDownloadCacheDir);

        // Both directories are recreated here because the cache directory was just removed and the
        // core directory may have been wiped by a failed check.
        AppUtils.mkdirs2(coreDir);
        AppUtils.mkdirs2(coreDownloadCacheDir);

        // Start is signalled before the request is enqueued, so the caller sees it before any
        // progress or failure.
        uiDownloadListener.onDownloadStart();

        // Uses a new client per download, with a 10-second connect timeout and 6-second read and
        // write timeouts.
        downloader.call = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(6, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(downloadURL).build());
        // The callback gets the session, the wrapper listener and both paths; all of its events
        // reach the caller only through uiDownloadListener.
        downloader.call.enqueue(new DownloadCallback(downloader, uiDownloadListener, coreDownloadCacheDir, md5Name, zipName, coreDir));
        return downloadId;
    }

    @Override
    public void onCoreReady(int appId, String etCorePath, @NonNull GameCoreManager.InstallListener listener) {
        // The listener must be a CoreLoader.InstallHandler; any other type throws
        // ClassCastException here.
        CoreLoader.InstallHandler installHandler = (CoreLoader.InstallHandler) listener;
        String loaderTag = CoreLoader.TAG;
        GameLog.d(loaderTag, "core install progress: " + 100.0f);
        GameLog.i(loaderTag, "core install success");
        // Hand the installed core to the loader and move it on to loading, unless it is already done with
        CoreLoader loader = installHandler.owner;
        if (!loader.destroyed) {
            loader.runtimeInfo.etCorePath = etCorePath;
            StageListener stageListener = loader.stageListener;
            ((StageMachine.StageHandler) stageListener).moveTo(CoreStage.LoadCore);
        }
    }

    @Override
    public void onProgress(int progressNative, long unzipOffset){

    }

    /**
     * Prefers the primary ABI, then the secondary one, when it is one of four known values; for
     * example, a primary "armeabi" with no usable secondary falls back to "arm64-v8a".
     */
    public String getCpuAbi() {
        String mainAbi = Build.CPU_ABI;
        if (mainAbi != null) {
            if (mainAbi.equals("armeabi-v7a") || mainAbi.equals("arm64-v8a") || mainAbi.equals("x86") || mainAbi.equals("x86_64")) {
                return mainAbi;
            }
        }

        String subAbi = Build.CPU_ABI2;
        if (subAbi != null) {
            if (subAbi.equals("armeabi-v7a") || subAbi.equals("arm64-v8a") || subAbi.equals("x86") || subAbi.equals("x86_64")) {
                return subAbi;
            }
        }

        return "arm64-v8a";
    }

    // True when the file exists and has exactly the given, non-zero length
    public final boolean isFileValid(String dirPath, String fileName, long length) {
        boolean dexOk = false;
        // The do-while(false) lets each failed check break out to the single return with false.
        do {
            if (null == dirPath || dirPath.isEmpty() || fileName.isEmpty() || 0 == length) {
                break;
            }
            File dexFile = new File(dirPath, fileName);
            String dexPath = dexFile.getAbsolutePath();
            if (null == dexPath || !new File(dexPath).exists()) {
                break;
            }

            // fileLength returns 0 for a missing file or on error, and that 0 is rejected below.
            long fSize = AppUtils.fileLength(dexFile);
            if (0 != fSize && fSize == length) {
                dexOk = true;
            }
        } while (false);
        return dexOk;
    }

    /**
     * Runs on the main thread through the wrapper listener; it persists the record before
     * notifying the caller, so a check made from that callback sees the new version.
     */
    private void handleDownloadSuccess(String path, CoreCacheInfo gameCoreCacheInfo , long dexJarSize, long soSize, GameCoreManager.DownloadListener downloadListener) {
        GameLog.i(TAG, "onDownloadSuccess path=" + path);
        //记录版本内容
        gameCoreCacheInfo.dexJarSize = dexJarSize;
        gameCoreCacheInfo.soSize = soSize;
        String coreInfoJson = null;
        try {
            JSONObject object = new JSONObject();
            object.put("version", gameCoreCacheInfo.version);
            object.put("url", gameCoreCacheInfo.url);
            object.put("fNameMd5", gameCoreCacheInfo.fileMd5);
            object.put("fTotalSize", gameCoreCacheInfo.totalSize);
            object.put("fTotalSizeEgretDexJar", gameCoreCacheInfo.dexJarSize);
            object.put("fTotalSizeLibEgretSo", gameCoreCacheInfo.soSize);
            coreInfoJson = object.toString();
        } catch (JSONException e) {
        }
        SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
        // If serialization fails, the key is removed so that checkCoreInstalled reports the core
        // as not installed.
        if (coreInfoJson != null && !coreInfoJson.isEmpty()) {
            editor.putString("ert_game_core_info", coreInfoJson);
        } else {
            editor.remove("ert_game_core_info");
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();


        downloadListener.onDownloadSuccess(path, dexJarSize, soSize);
    }
}
