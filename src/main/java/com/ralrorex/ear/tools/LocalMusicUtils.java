/*
 * Scans the device media library for music tracks and turns each row into the same list item bean
 * the room music library uses, so local files and server songs can be handled alike. Each row is
 * first built as a JSON object and then converted through JsonUtil, so its property names must
 * match the bean's fields.
 */
package com.ralrorex.ear.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.ralrorex.ear.network.bean.RoomMusicLibraryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地音乐：扫描媒体库中的音频
 */
public class LocalMusicUtils {

    /**
     * 媒体库里的音乐，按标题排序；每项的 musicUrl 是文件路径，duration 为秒，durationTime 为 "分:秒"
     */
    public static List<RoomMusicLibraryBean.DataBean.ListBean> getmusic(Context context) {
        List<RoomMusicLibraryBean.DataBean.ListBean> list = new ArrayList<>();
        // This column order fixes the indexes 0 to 4 read in the loop; reordering the columns
        // means changing those indexes too.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
        };
        // IS_MUSIC != 0 drops ringtones, alarms and other non-music audio, and try-with-resources
        // closes the cursor even when an error is thrown.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                // DURATION is in milliseconds and is truncated, so 185999 ms gives 185 seconds.
                int seconds = (int) (cursor.getLong(4) / 1000);
                JsonObject item = new JsonObject();
                item.addProperty("musicId", cursor.getString(0));
                item.addProperty("musicName", cursor.getString(1));
                item.addProperty("musicSinger", cursor.getString(2));
                item.addProperty("musicUrl", cursor.getString(3));
                item.addProperty("duration", seconds);
                // 185 seconds formats as "03:05"; minutes are not capped, so 3700 seconds gives
                // "61:40".
                item.addProperty("durationTime", String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
                list.add(JsonUtil.getBean(item.toString(), RoomMusicLibraryBean.DataBean.ListBean.class));
            }
        } catch (Exception e) {
            // Any failure ends the scan, and the rows read so far are returned, possibly none.
            e.printStackTrace();
        }
        return list;
    }
}
