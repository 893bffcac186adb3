/*
 * Creates, deletes and writes files, mostly under a "qcr" folder inside the app's internal files
 * directory. saveBytes builds a path from folder and file name, createFile and createParentDirs
 * make sure it exists, and the bytes then overwrite the file. Failures are logged or printed,
 * never thrown.
 */
package app.util;

import android.util.Log;

import com.talbevio.news.MyApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * 创建文件，自动创建所有父文件夹
     */
    public static boolean createFile(File file) {
        if (file != null) {
            createParentDirs(file);
            if (!file.exists()) {
                try {
                    // Returns false when the file already exists, since this branch is then
                    // skipped.
                    return file.createNewFile();
                } catch (IOException e) {
                    Log.e("FileUtils.createFile", file.getAbsolutePath() + "创建失败！", e);
                }
            }
        }
        return false;
    }

    /**
     * 创建所有父文件夹
     *
     * @param file 子文件，不能是文件夹，请确保末尾不带分隔符
     * @return true表示本次成功创建了文件夹
     */
    public static boolean createParentDirs(File file) {
        if (file == null) {
            return false;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            // mkdirs returns false when the folders already exist, so false here does not mean
            // failure.
            return parentFile.mkdirs();
        }
        return false;
    }

    /**
     * 递归删除文件夹中的所有文件
     */
    public static void deleteDirectory(String fileOrDirectory) {
        // Despite the name, only files are deleted; the folder and its subfolders remain, emptied.
        deleteFilesRecursively(new File(fileOrDirectory));
    }

    /**
     * 递归删除文件夹中的所有文件
     */
    public static void deleteFilesRecursively(File file) {
        // Anything that is missing or not a folder is left untouched.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteFilesRecursively(child);
                }
            }
        }
    }

    public static String getBaseDir() {
        return MyApp.getInstance().getFilesDir() + File.separator + "qcr";
    }


    public static boolean isFileExists(String folder, String fileName) {
        // Example: folder "img" and fileName "a.png" resolve to <filesDir>/qcr/img/a.png.
        String path = getBaseDir() + File.separator + folder + File.separator + fileName;
        return new File(path).exists();
    }

    public static void saveBytes(byte[] buffer, String folder, String fileName) {
        try {
            String path = getBaseDir() + File.separator + folder + File.separator + fileName;
            File file = new File(path);
            // The return value is ignored; an existing file is simply overwritten.
            FileUtils.createFile(file);
            // FileOutputStream without append truncates any old content, and try-with-resources
            // closes the stream even when the write fails.
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                out.write(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
