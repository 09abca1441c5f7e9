/*
 * Shared by a download starter and its callbacks; the current call decides which responses may
 * still report.
 */
package app.core.download;

import okhttp3.Call;

/**
 * 核心下载的状态：下载 id 计数和当前进行中的请求（新下载开始时取消旧的）
 */
public class DownloadSession {

    public static class Counter {
        public long value;
    }

    public final Counter idCounter = new Counter();
    public volatile Call call;
}
