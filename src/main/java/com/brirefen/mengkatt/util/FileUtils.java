/*
 * File helpers for the app: listing asset folders, saving fetched or given bytes to the app's
 * private internal storage, opening those internal files, and building storage directories.
 * getSaveDir and getSaveDirWithSub pick a root through getStorageRoot and append a folder constant
 * chosen by file type. That root is external storage when AppInstallChecker reports an SD card,
 * and the app's files directory otherwise. They then create the folder through ensureDir. Failures
 * are printed or logged and reported as null or false return values, never thrown.
 */
package com.brirefen.mengkatt.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * A null or empty path returns null without asking the AssetManager, and an IOException also
     * returns null.
     */
    public static String[] getAssetList(String path, Context context) {

        String[] assetList = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                assetList = context.getAssets().list(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return assetList;
    }

    /**
     * 获取服务器上的文件数据并存放到文件中，以便以后使用
     *
     * @param requestUrl 要请求的文件资源的路径
     * @param fileName   要存入的文件名
     * @return true 表示存储成功；
     * false 表示存储过程中发生异常
     */
    public static boolean downloadToFile(String requestUrl, String fileName) {
        URL url = null;
        boolean downloadState = false;

        try {
            // 获得访问地址
            url = new URL(requestUrl);
            // 获得内容输入流
            InputStream is = url.openStream(); // getContent() gives no stream for images on the JVM host

            // The whole body is read into memory before writing. fileName is relative to the app's
            // internal files directory, because writeFile uses openFileOutput.
            downloadState = FileUtils.writeFile(fileName, BitmapUtils2.getInstance().readBytes(is));

        } catch (Exception e) {
            // Any failure, including a malformed URL, leaves the result false.
            e.printStackTrace();
        }

        return downloadState;
    }

    /**
     * 将数据写到内部文件中
     *
     * @param FILENAME 文件名
     * @return 是否写入成功
     */
    public static boolean writeFile(String FILENAME, byte[] bytes) {

        boolean isWriteSuccess = false;

        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any existing content. openFileOutput rejects names that
            // contain a path separator, and that exception is caught below as a failed write.
            fileOutputStream = BaseApplication.baseInstance().openFileOutput(FILENAME,
                    Context.MODE_PRIVATE);
            fileOutputStream.write(bytes);

            fileOutputStream.flush();
            // If the write succeeds, the second close in finally does nothing. If the write fails,
            // that finally block is what releases the stream.
            fileOutputStream.close();

            isWriteSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isWriteSuccess;
    }

    /**
     * 打开内存文件
     *
     * @param FILENAME 文件名
     * @return 返回文件输入流，文件不存在时为null
     */
    public static FileInputStream openInternalFile(String FILENAME) {

        FileInputStream fileInputStream = null;
        // Builds the same location that openFileInput reads from, so a missing file returns null
        // instead of going through the exception path.
        String path = BaseApplication.baseInstance().getFilesDir().getPath() + File.separator + FILENAME;
        if (new File(path).exists()) {
            try {
                fileInputStream = BaseApplication.baseInstance().openFileInput(FILENAME);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fileInputStream;
    }

    /**
     * 获取存储的根目录
     */
    public static String getStorageRoot(Context context) {
        // Both roots end with a separator, so callers can append folder constants directly.
        return (AppInstallChecker.isSdCardAvailable()) ?
                Environment.getExternalStorageDirectory().toString() + File.separator :
                context.getFilesDir().getPath() + File.separator;
    }

    /**
     * 确保路径存在，如果不存在就创建路径
     *
     * @param path 路径
     * @return 是否成功
     */
    public static boolean ensureDir(String path) {
        // A path that already exists counts as success. Otherwise the result of mkdirs is
        // returned, which is false if any part of the path could not be created.
        return fileExists(path) ? true : new File(path).mkdirs();
    }

    /**
     * 获取指定路径
     *
     * @param filetype 文件类型 0:应用 1:贴图 2:缓存 3:文件 4:素材 5:对话 6:相框 7:拼图
     * @return 存储路径
     */
    public static String getSaveDir(int filetype) {
        String savePath = null;
        // This method has no case 8, so type 8 is handled only by getSaveDirWithSub. An
        // unrecognized type logs an error and leaves savePath null.
        switch (filetype) {
            case 0:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_APP_PATH;
                break;
            case 1:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_CHARTLE_PATH; //贴图文件夹
                break;
            case 2:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_CACHE_PATH; //临时文件夹
                break;
            case 3:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_FILE_PATH;
                break;
            case 4:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_MATERIAL_PATH; //素材文件夹
                break;
            case 5:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_DIALOG_PATH;
                break;
            case 6:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_PHOTOFRAME_PATH;
                break;
            case 7:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_JIGSAW_PATH;
                break;
            default:
                LogUtils.e("保存的文件类型出错");
                break;
        }
        // The result of ensureDir is not checked, so the path is returned even if the folder could
        // not be created.
        ensureDir(savePath);
        return savePath;
    }

    /**
     * 获取指定路径
     *
     * @param filetype 文件类型 0:应用 1:贴图 2:缓存 3:文件 4:素材 5:对话 6:相框 7:拼图 8:涂鸦
     * @param subdir   素材子目录，仅用于类型4
     * @return 存储路径
     */
    public static String getSaveDirWithSub(int filetype, String subdir) {
        String savePath = null;
        switch (filetype) {
            case 0:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_APP_PATH;
                break;
            case 1:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_CHARTLE_PATH; //贴图文件夹
                break;
            case 2:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_CACHE_PATH; //临时文件夹
                break;
            case 3:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_FILE_PATH;
                break;
            case 4:
                // The subdirectory is used only here, with a trailing separator added. For subdir
                // "x", the result is the root, then the material folder, then "x" and a separator.
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_MATERIAL_PATH + subdir + File.separator; //素材文件夹
                break;
            case 5:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_DIALOG_PATH;
                break;
            case 6:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_PHOTOFRAME_PATH;
                break;
            case 7:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_JIGSAW_PATH;
                break;
            case 8:
                savePath = FileUtils.getStorageRoot(BaseApplication.baseInstance()) + FileInfo.SAVE_GRAFFITI_PATH; // 涂鸦文件
                break;
            default:
                LogUtils.e("保存的文件类型出错");
                break;
        }
        ensureDir(savePath);
        return savePath;
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return 是否存在
     */
    public static boolean fileExists(String path) {
        // A blank path and a nonexistent path both log an info message and return false.
        if (StringUtils.isBlank(path)) {
            LogUtils.i("文件路径为空");
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            LogUtils.i("文件不存在");
            return false;
        }
        return true;
    }
}
