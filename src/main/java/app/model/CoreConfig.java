/*
 * Plain data holders for core configuration: a CoreBundle groups a file entry, item paths, a
 * manifest with sizes kept as strings plus dex and so JSON arrays, locale-text directories and a
 * GameCoreInfo. The outer class adds a download directory and a version code. Nothing here parses
 * or checks values.
 */
package app.model;

import app.sdk.core.locale.LocaleText;

import org.json.JSONArray;

public class CoreConfig {
    public static class FileEntry {
        public String key;
        public String value;
    }

    public static class CoreItem {
        public String itemName;
        public String itemPath;
    }

    public static class CoreManifest {
        public String version;
        public String url;
        public String md5;
        /**
         * Unlike the numeric sizes in the download record, these sizes are held as strings.
         */
        public String libSize;
        public String totalSize;
        public JSONArray dexArray;
        public JSONArray soArray;
    }

    public static class CoreDirs {
        public LocaleText soDir;
        public LocaleText dexDir;
        public LocaleText cacheDir;
        public LocaleText coreDir;
    }

    public static class CoreBundle {
        public String coreName;
        public FileEntry entry;
        public CoreItem paths;
        public CoreManifest manifest;
        public CoreDirs files;
        public GameCoreInfo info;
    }


    public String downloadDir;
    public int versionCode;
    public CoreBundle coreBundle;
    public static class GameCoreInfo {
        public String version2;
        public String url2;
        public String fileMd5;
        public String totalSize2;
        public String egretDexSize;
        public String libEgretSize;
    }
}
