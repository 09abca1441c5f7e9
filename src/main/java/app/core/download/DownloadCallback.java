/*
 * Handles the OkHttp response for one core package. It streams the body into cacheDir/fileName and
 * reports progress, unzips the archive into cacheDir/zipName, and copies the two core files into
 * coreDir. It then reports their sizes through the listener. The call is compared with
 * session.call on entry and before each buffer write, so a request that a newer download has
 * replaced stops without reporting. Every failure, including an I/O error while streaming, goes to
 * onDownloadFailure.
 */
package app.core.download;

import app.sdk.core.game.runtime.engine.api.GameCoreManager;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 核心包下载回调：返回体写到缓存目录的 fileName，解压到缓存目录的 zipName 下，
 * 再把 egret-dex.jar、libegret.so 拷进核心目录。已被新下载取代的请求不再回调。
 */
public class DownloadCallback implements Callback {
    /**
     * The files are copied in this order. Index 0 is reported as the dex size and index 1 as the
     * so size in onDownloadSuccess, so reordering the array swaps the reported values.
     */
    private static final String[] CORE_FILES = {"egret-dex.jar", "libegret.so"};

    private final DownloadSession session;
    private final GameCoreManager.DownloadListener listener;
    private final String cacheDir;
    private final String fileName;
    private final String zipName;
    private final String coreDir;

    public DownloadCallback(DownloadSession session, GameCoreManager.DownloadListener listener, String cacheDir,
                            String fileName, String zipName, String coreDir) {
        this.session = session;
        this.listener = listener;
        this.cacheDir = cacheDir;
        this.fileName = fileName;
        this.zipName = zipName;
        this.coreDir = coreDir;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure from a request that is no longer session.call is dropped, so the listener only
        // hears about the current download.
        if (session.call == call) {
            listener.onDownloadFailure(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is opened in try-with-resources before the staleness check, so a response that
        // is dropped is still closed.
        try (ResponseBody body = response.body()) {
            if (session.call != call) {
                return;
            }
            if (!response.isSuccessful() || body == null) {
                listener.onDownloadFailure(new IOException("下载失败: " + response.code()));
                return;
            }
            // contentLength() is -1 when the length is unknown. That -1 goes unchanged to
            // onDownloadInfo and, as total, to every progress call.
            long total = body.contentLength();
            listener.onDownloadInfo(total);
            File zip = new File(cacheDir, fileName);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The check is repeated for every 8 KB buffer, so a superseded download stops
                    // within one read. The partly written file stays in cacheDir and no callback
                    // fires.
                    if (session.call != call) {
                        return;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    // done is cumulative: after reads of 8192 and 1500 bytes, the listener sees
                    // 9692.
                    listener.onDownloadProgress(done, total);
                }
            }
            // Unzipping starts only after the inner try has closed the output stream, so the
            // archive on disk is complete.
            File unzipDir = new File(cacheDir, zipName);
            if (!AppUtils.unzip(zip.getPath(), unzipDir.getPath())) {
                listener.onDownloadFailure(new IOException("解压失败: " + zip.getName()));
                return;
            }
            for (String name : CORE_FILES) {
                // The first file that is missing or cannot be copied aborts the step. A file
                // copied before it stays in coreDir.
                if (!AppUtils.copyFile(new File(unzipDir, name).getPath(), new File(coreDir, name).getPath())) {
                    listener.onDownloadFailure(new IOException("核心文件缺失: " + name));
                    return;
                }
            }
            // The sizes are read back from the copies in coreDir, not taken from the archive.
            listener.onDownloadSuccess(coreDir, AppUtils.fileLength(new File(coreDir, CORE_FILES[0])),
                    AppUtils.fileLength(new File(coreDir, CORE_FILES[1])));
        } catch (IOException e) {
            listener.onDownloadFailure(e);
        }
    }
}
