/*
 * Stateless static helpers used by the core download and install path: dp-to-pixel conversion,
 * file length, quiet closing, main-thread dispatch, recursive create and delete, file copy, MD5
 * hex naming and zip extraction. Extraction checks every entry path against the target directory
 * before writing.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class AppUtils {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    public static long fileLength(File file) {
        long result = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // The length comes from available() on a new stream; a missing file or any
                // exception yields 0.
                return fis.available();
            }
        } catch (Exception e) {

        }
        return result;
    }


    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Runs the task at once when already on the main thread; otherwise it is posted and runs
     * later, in post order.
     */
    public static void runOnMainThread(Runnable task) {
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() != mainLooper) {
            new Handler(mainLooper).post(task);
        } else {
            task.run();
        }
    }

    /**
     * 是否在主线程中
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Creates parents first, recursively; returns false if the path or any ancestor is a regular
     * file, or if a mkdir fails.
     */
    public static boolean mkdirs2(String dirPath) {
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            return true;
        }
        if (dir.isFile()) {
            return false;
        }

        // 创建父目录
        String parentPath = dir.getParent();
        if (parentPath != null) {
            if (!mkdirs2(parentPath)) {
                return false;
            }
        }

        return dir.mkdir();
    }

    public static boolean copyFile(String sFile, String dFile) {
        File target = new File(dFile);
        // An existing target counts as success and is left untouched, even if its content differs
        // from the source.
        if (target.exists()) {
            return true;
        }

        File dir = target.getParentFile();
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("RuntimeCopy", "Make dir failed: " + dir.getAbsolutePath());
                return false;
            }
        }
        File source = new File(sFile);
        if (source.exists()) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel iChannel = null;
            FileChannel oChannel = null;
            try {
                inputStream = new FileInputStream(source);
                outputStream = new FileOutputStream(target);

                iChannel = inputStream.getChannel();
                oChannel = outputStream.getChannel();
                iChannel.transferTo(0, iChannel.size(), oChannel);

                return true;
            } catch (IOException e) {
                Log.e("RuntimeCopy", "File copy failed: " + sFile + " -> " + dFile);
                e.printStackTrace();

                return false;
            } finally {
                // closeQuietly skips nulls, so this works even when opening one of the streams
                // failed.
                AppUtils.closeQuietly(inputStream);
                AppUtils.closeQuietly(iChannel);
                AppUtils.closeQuietly(outputStream);
                AppUtils.closeQuietly(oChannel);
            }
        } else {
            Log.e("RuntimeCopy", "File not exist: " + sFile);
            return false;
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // String.getBytes uses the platform default charset; if MD5 is unavailable, the input
            // is returned unchanged.
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return string;
        }
        String md5 = new BigInteger(1, hash).toString(16);

        // BigInteger drops leading zero bytes, so the hex is left-padded to 32 characters; a
        // digest starting with 0x0a would otherwise give 31.
        for (int i = md5.length(); i < 32; i++) {
            md5 = "0" + md5;

        }
        return md5;
    }

    /**
     * A missing path counts as deleted; children are removed depth-first, stopping at the first
     * failure, and the root is deleted last.
     */
    public static boolean deleteRecursively(String rt) {
        File root = new File(rt);
        if (!root.exists()) {
            return true;
        }

        if (root.isDirectory()) {
            String[] files = root.list();
            for (String file : files) {
                if (!deleteRecursively(new File(root, file).getPath())) {
                    return false;
                }
            }
        }

        return root.delete();
    }

    public static boolean unzip(String zipPath, String targetDir) {
        File zipFile = new File(zipPath);
        File targetDirFile = new File(targetDir);
        // Entry order comes from the ZipInputStream, while file content is read through ZipFile;
        // any exception returns false and can leave partly extracted files behind.
        try (ZipFile zipFileObj = new ZipFile(zipFile)) {
            if (!targetDirFile.exists()) {
                targetDirFile.mkdirs();
            }

            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            ZipEntry zipEntry;
            String entryName;
            byte[] b = new byte[1024];

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                entryName = zipEntry.getName();
                // Any entry whose name contains "__MACOSX" is skipped, whether it is a file or a
                // directory.
                if (entryName.contains("__MACOSX")) {//忽略__macox/目录
                    zipInputStream.closeEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {//解压为文件夹
                    File folder = resolveZipEntry(targetDirFile, entryName);
                    folder.mkdirs();
                    continue;
                } else {
                    //文件
                    InputStream zipContent = zipFileObj.getInputStream(zipEntry);

                    try (FileOutputStream output = new FileOutputStream(resolveZipEntry(targetDirFile, entryName))) {
                        int len = 0;
                        while ((len = zipContent.read(b)) >= 0) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        zipContent.close();
                    }
                }

                zipInputStream.closeEntry();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Resolves both paths canonically, so an entry such as "../x" or a symlink pointing outside
     * baseDir throws, which makes unzip return false.
     */
    private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
        File entryFile = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target dir: " + entryName);
        }
        return entryFile;
    }
}
