/*
 * Clears and measures the image cache of the Glide library. clearAllCache runs the disk clear,
 * then the memory clear, then deletes the cache folder under the external cache directory by hand.
 * The Glide calls are routed to the thread each one needs, and errors are printed and swallowed.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheManager {
    /**
     * Created lazily by getInstance without locking.
     */
    public static ImageCacheManager instance;

    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * 清空图片缓存（磁盘与内存）
     */
    public void clearAllCache(final Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        String cacheDir = context.getExternalCacheDir() + "/image_manager_disk_cache";
        // Passing true lets the folder itself go once it is empty.
        deleteRecursively(cacheDir, true);
    }

    /**
     * 清空磁盘缓存
     */
    public void clearDiskCache(final Context context) {
        try {
            // Glide only allows a disk clear off the main thread, so on the main thread the work
            // moves to a new thread and returns before it finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) //在主线程时另开线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            else
                Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空内存缓存(必须在主线程中调用)
     */
    public void clearMemoryCache(final Context context) {
        try {
            //只能在主线程调
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes children depth first, always as roots, so every file is removed. The starting folder
     * is deleted only when isRootFile is true and it ended up empty; with false only its contents
     * go.
     */
    public final void deleteRecursively(String fileOrDirectory, boolean isRootFile) {
        if (TextUtils.isEmpty(fileOrDirectory))
            return;
        try {
            File file = new File(fileOrDirectory);
            if (file.isDirectory()) {
                for (File child : file.listFiles())
                    deleteRecursively(child.getAbsolutePath(), true);
            }
            if (isRootFile) {
                if (!file.isDirectory())
                    file.delete();
                else if (file.listFiles().length == 0)
                    file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds file lengths recursively. Example: a.jpg of 100 bytes plus sub/b.jpg of 50 bytes gives
     * 150. A path that is not a readable folder fails inside the try and returns the sum reached
     * so far, which is 0 at the start.
     */
    public final long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                size = size + (fileItem.isDirectory() ? getFolderSize(fileItem) : fileItem.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //获取图片磁盘缓存的大小
    public long getCacheSize(final Context context) {
        try {
            // Measures the folder under the internal cache directory, which is a different folder
            // from the external one that clearAllCache deletes.
            return getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
