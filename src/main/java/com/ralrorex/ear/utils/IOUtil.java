/*
 * Reads bitmaps from assets and from image files. compressImage decodes in two passes: a
 * bounds-only pass to choose a power-of-two sample size, then a full pixel decode, and it writes
 * the result as a JPEG in the cache directory. getImageOutMarx_W_H uses only the bounds pass.
 */
package com.ralrorex.ear.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrorex.ear.base.BaseApplication;
import com.ralrorex.ear.model.bean.main.MarxWH;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读写：assets 取图、上传前压缩、读取宽高
 */
public class IOUtil {

    /**
     * 压缩后图片的最长边（px）
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int QUALITY = 80;

    /**
     * 读取 assets 下的图片，读不到返回 null
     */
    public static Bitmap assets2Bitmap(String fileName) {
        try (InputStream in = BaseApplication.getInstance().getAssets().open(fileName)) {
            // decodeStream returns null for data that is not an image, so a null result can mean
            // either a read failure or an undecodable file.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把图片缩到最长边不超过 1280px，按 JPEG 80 存到缓存目录，返回新文件路径；
     * 读不出图片或写失败时返回原路径
     */
    public static String compressImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles until the longest side fits: a 4000 px side tries 4000 and 2000,
            // then stops at sample 4, which gives about 1000 px. When the bounds read fails the
            // sides are -1, so the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            // Each call writes a new file, and nothing here deletes older ones.
            File out = new File(BaseApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            }
            // The written file does not depend on the bitmap, so the pixels can be freed once the
            // stream is closed.
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * 图片的宽高（px），读不出时为 0
     */
    public static MarxWH getImageOutMarx_W_H(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        MarxWH marxWH = new MarxWH();
        // A failed bounds decode leaves -1, which is clamped to 0.
        marxWH.width = Math.max(options.outWidth, 0);
        marxWH.height = Math.max(options.outHeight, 0);
        return marxWH;
    }
}
