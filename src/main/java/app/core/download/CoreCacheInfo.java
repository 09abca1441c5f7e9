/*
 * Holds one downloaded core's version, source URL, MD5, and the byte sizes of the whole download,
 * the dex jar and the native library.
 */
package app.core.download;

/**
 * 已下载核心的记录（存入 CorePrefs 的 ert_game_core_info）
 */
public class CoreCacheInfo {
    public String version;
    public String url;
    public String fileMd5;
    public long totalSize;
    public long dexJarSize;
    public long soSize;
}
