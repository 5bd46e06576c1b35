/*
 * Static helpers that read, write, copy and delete files in app-private storage, external storage,
 * assets and content URIs, mostly reporting failure as false or null instead of throwing. Save
 * folders are built by getRootFilePath, which picks external storage when AppTool.isCanUseSD()
 * allows it and the app files dir otherwise; a Constant.FileInfo subfolder is appended and created
 * through createDirectory. Existence checks go through fileIsExist, so createDirectory,
 * deleteDirectory, several writeFile overloads and readFile share its rule that an empty path
 * counts as missing. writeFileFromAssetToSD is the only instance method and copies on a background
 * thread.
 */
package com.brirefen.mengkatt.tools;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.brirefen.mengkatt.global.BaseApplication;
import com.brirefen.mengkatt.global.Constant;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * <strong>File操作工具类</strong><br>
 * File操作都放这个类中
 */
public class FileTool {

    /**
     * assets目录下 pathName 中的所有文件名<br>
     * 返回 null 表示路径为空或其它异常
     *
     * @param pathName assets目录下的路径名
     */
    public static String[] getAssetsFiles(String pathName, Context context) {
        // Stays null when pathName is empty or list() throws an IOException, so callers must
        // null-check the result.
        String[] files = null;
        try {
            if (!TextUtils.isEmpty(pathName)) {
                files = context.getAssets().list(pathName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * 从URL取图片存放到本地data目录<br>
     * 返回true表示存储成功，false表示存储失败<br>
     *
     * @param filePath 存放的路径及文件名
     *
     * @param url      图片源URL
     */
    public static boolean saveUriToData(String url, String filePath) {
        // filePath is a name inside the app's private files dir, handed to openFileOutput, which
        // rejects names containing a path separator. The output is opened and truncated before the
        // URL is fetched.
        boolean ret = false;
        try {
            final URL tempUrl = new URL(url);
            FileOutputStream outFile = BaseApplication.baseInstance().openFileOutput(filePath,
                    Context.MODE_PRIVATE);
            try {
                InputStream inputStream = (InputStream) tempUrl.getContent();
                // The whole response body is buffered into memory by StreamTool before one write.
                byte[] buf = StreamTool.getInstance().inputStreamToByte(inputStream);
                outFile.write(buf);
                outFile.flush();
            } finally {
                outFile.close();
            }
            // Reached only when download, write and close all succeed; any exception, including a
            // malformed URL, leaves ret false.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 图片数组存放到本地data目录<br>
     *
     * @param filePath 存放的路径及文件名
     *
     * @param pic      图片数组
     *
     * @return boolean true保存成功 false保存失败
     */
    public static boolean savePicToData(byte[] pic, String filePath) {
        // MODE_PRIVATE replaces any earlier content under the same name; any exception, such as
        // one from writing a null array, is caught and reported as false.
        boolean ret = false;
        try {
            FileOutputStream outFile = BaseApplication.baseInstance().openFileOutput(filePath,
                    Context.MODE_PRIVATE);
            try {
                outFile.write(pic);
                outFile.flush();
            } finally {
                outFile.close();
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 从本地data目录读取图片文件以流的方式返回
     *
     * @param filePath 存放的路径及文件名
     *
     * @return FileInputStream
     */
    public static FileInputStream readDataFile(String filePath) {
        FileInputStream fileis = null;
        // Builds the same absolute path openFileInput resolves, getFilesDir()/filePath, so a
        // missing file returns null without going through the exception.
        String rootPathTmp = BaseApplication.baseInstance().getFilesDir().getPath()
                + File.separator + filePath;
        File chkFile = new File(rootPathTmp);
        if (!chkFile.exists()) {
            return null;
        }
        // 打开已存储的文件
        try {
            // The caller owns the returned stream and must close it.
            fileis = BaseApplication.baseInstance().openFileInput(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileis;
    }

    /**
     * 获取根目录路径，SD卡不可用时为应用data目录
     *
     * @return 根目录路径
     */
    public static String getRootFilePath(Context aContext) {
        String rootPath;
        if (AppTool.isCanUseSD()) {
            // The result always ends with a separator so Constant.FileInfo subpaths can be
            // appended directly, e.g. external root plus SAVE_APP_PATH.
            rootPath = Environment.getExternalStorageDirectory().toString() + File.separator;
        } else {
            rootPath = aContext.getFilesDir().getPath() + File.separator;
        }
        return rootPath;
    }

    /**
     * 创建文件夹指令
     *
     * @param filePath 文件路径
     *
     * @return boolean true创建成功
     */
    public static boolean createDirectory(String filePath) {
        boolean ret;

        // An existing path counts as success even if it is a plain file rather than a folder;
        // otherwise mkdirs returns false when it cannot create every missing level.
        if (fileIsExist(filePath)) {
            ret = true;
        } else {
            File f = new File(filePath);
            ret = f.mkdirs();
        }
        return ret;
    }

    /**
     * Maps a type code 0 to 7 to the root path plus its Constant.FileInfo subfolder and makes sure
     * that folder exists. Unlike the two-argument overload it has no case 8, and case 4 adds no
     * extra subfolder.
     */
    public static String getSaveFilePath(int type) {
        String path = null;

        switch (type) {
            case 0:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_APP_PATH;
                break;
            case 1:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_CHARTLE_PATH;
                break;
            case 2:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_CACHE_PATH;
                break;
            case 3:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_FILE_PATH;
                break;
            case 4:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_MATERIAL_PATH;
                break;
            case 5:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_DIALOG_PATH;
                break;
            case 6:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_PHOTOFRAME_PATH;
                break;
            case 7:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_JIGSAW_PATH;
                break;
            default:
                LogUtils.e("保存的文件类型出错");
                break;
        }
        // The folder is created as a side effect of every lookup; a failed mkdirs is ignored, so
        // the path is returned even when the folder could not be made.
        createDirectory(path);
        return path;
    }

    /**
     * 获取相应的存放文件的目录<br>
     *
     * @param type    类型
     *
     * @param addPath 该类型下要增加的目录名
     */
    public static String getSaveFilePath(int type, String addPath) {
        String path = null;

        switch (type) {
            case 0:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_APP_PATH;
                break;
            case 1:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_CHARTLE_PATH;
                break;
            case 2:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_CACHE_PATH;
                break;
            case 3:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_FILE_PATH;
                break;
            case 4:
                // Only type 4 uses addPath, nesting it under the material folder with a trailing
                // separator, e.g. addPath "abc" gives root + SAVE_MATERIAL_PATH + "abc/"; every
                // other type ignores it.
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_MATERIAL_PATH + addPath + File.separator;
                break;
            case 5:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_DIALOG_PATH;
                break;
            case 6:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_PHOTOFRAME_PATH;
                break;
            case 7:
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_JIGSAW_PATH;
                break;
            case 8:
                // Type 8 exists only in this overload.
                path = getRootFilePath(BaseApplication.baseInstance())
                        + Constant.FileInfo.SAVE_GRAFFITI_PATH;
                break;
            default:
                LogUtils.e("保存的文件类型出错");
                break;
        }
        createDirectory(path);
        return path;
    }

    /**
     * 文件存在判断
     *
     * @param filePath 文件路径
     *
     * @return boolean true文件存在
     */
    public static boolean fileIsExist(String filePath) {
        boolean ret = false;

        // Paths that StringTool.isEmpty reports as empty are logged and treated as missing, which
        // the callers rely on instead of catching exceptions.
        if (StringTool.isEmpty(filePath)) {
            LogUtils.i("文件路径为空");
        } else {
            File aFile = new File(filePath);
            // exists() is true for files and folders alike, so callers that care about the type
            // check it themselves.
            if (!aFile.exists()) {
                LogUtils.i("文件不存在");
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 删除文件夹指令
     *
     * @param filePath 文件路径
     *
     * @return boolean true删除成功
     */
    public static boolean deleteDirectory(String filePath) {
        boolean ret = false;

        // A path that does not exist returns false without touching disk.
        if (!fileIsExist(filePath)) {
            ret = false;
        } else {
            File file = new File(filePath);
            // A plain file skips the loop and is removed by the final delete, so this also deletes
            // single files.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Children are removed depth-first so each folder is empty by the time its own
                // delete runs.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i].getAbsolutePath());
                    } else {
                        files[i].delete();
                    }
                }
            }
            file.delete();
            // True once the path existed, whatever the individual delete calls returned; their
            // results are ignored.
            ret = true;
        }

        return ret;
    }

    /**
     * 写文件操作
     *
     * @param filePath    文件路径
     * @param fileContent 待写入文件内容
     *
     * @return boolean true写入成功
     */
    public static boolean writeFile(String filePath, String fileContent) {
        // Uses overwrite mode, so any previous content is replaced.
        return writeFile(filePath, fileContent, false);
    }

    /**
     * 写文件操作
     *
     * @param filePath    文件路径
     * @param fileContent 待写入文件内容
     * @param append      true为追加模式 false为覆盖模式
     *
     * @return boolean true写入成功
     */
    public static boolean writeFile(String filePath, String fileContent, boolean append) {
        boolean ret = false;

        // Empty content writes nothing and returns false, so this cannot be used to truncate a
        // file to zero length.
        if (!StringTool.isEmpty(fileContent)) {
            File file = new File(filePath);
            BufferedWriter output;
            try {
                // createNewFile needs the parent folder to exist; if it is missing an IOException
                // is thrown and false is returned. A path that is an existing folder passes this
                // check and FileWriter then fails with an IOException.
                if (fileIsExist(filePath) || file.createNewFile()) {
                    output = new BufferedWriter(new FileWriter(file, append));
                    try {
                        output.write(fileContent);
                        output.flush();
                    } finally {
                        output.close();
                    }
                    ret = true;
                }
            } catch (IOException e) {
                ret = false;
                LogUtils.i("文件写入异常");
            }
        }

        return ret;
    }

    /**
     * 写文件操作
     *
     * @param filePath 文件路径
     *
     * @param is       输入流
     *
     * @return boolean true写入成功
     */
    public static boolean writeFile(String filePath, InputStream is) {
        boolean ret = false;
        try {
            File myCaptureFile;
            // Whatever is at filePath, file or folder, is removed first so createNewFile below can
            // succeed; createNewFile returns false if the path still exists.
            if (fileIsExist(filePath)) {
                FileTool.deleteDirectory(filePath);
            }
            // 创建存储的文件
            myCaptureFile = new File(filePath);

            // The parent is the text before the last '/'; a path without '/' makes lastIndexOf
            // return -1, substring throws, and the catch turns that into false.
            String path = filePath.substring(0, filePath.lastIndexOf("/"));
            boolean fileDir = FileTool.createDirectory(path);

            if (fileDir) {
                boolean fileCreate = myCaptureFile.createNewFile();
                if (fileCreate) {
                    FileOutputStream fos = new FileOutputStream(myCaptureFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read returns -1; the input stream is not
                        // closed here, so the caller keeps ownership of it.
                        while (-1 != (len = is.read(buffer))) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    ret = true;
                }

            }

        } catch (Exception e) {//这里使用了捕获异常，而不抛出异常
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 写文件操作
     *
     * @param filePath 文件路径
     *
     * @param content  待写入内容
     *
     * @return boolean true写入成功
     */
    public static boolean writeFile(String filePath, byte[] content) {
        boolean ret = false;

        // Null or empty path and null content return false before touching disk.
        if (StringTool.isEmpty(filePath) || content == null) {
            return ret;
        }
        FileOutputStream fos = null;
        boolean isException = false;
        try {
            // A plain file sitting where the parent folder should be is deleted so mkdirs below
            // can create the folder, e.g. for a/b/c.bin an existing file a/b is removed.
            String path = filePath.substring(0, filePath.lastIndexOf("/"));
            File file = new File(path);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            file = new File(filePath);
            // Whatever occupies the target is removed, folder or file, so FileOutputStream starts
            // from a fresh file.
            if (file.exists()) {
                if (file.isDirectory()) {
                    deleteDirectory(filePath);
                } else {
                    file.delete();
                }
            }
            file = new File(path + File.separator);
            if (!file.exists()) {
                file.mkdirs();
            }
            fos = new FileOutputStream(filePath);
            fos.write(content);
            fos.flush();
            // Closing inside the try and then nulling fos tells the finally block there is nothing
            // left to close.
            fos.close();
            isException = false;
            fos = null;
            // file still refers to the parent folder here, so it is the folder's timestamp that is
            // set.
            file.setLastModified(System.currentTimeMillis());
        } catch (Exception e) {
            isException = true;
        } finally {
            // Success is decided only by whether an exception occurred.
            if (isException) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Copies one asset to destFileName on a new thread and returns at once, so callers get no
     * result or completion signal; the parent folder of destFileName must already exist.
     */
    public void writeFileFromAssetToSD(final Context context, final File destFileName,
            final String assetFileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is;
                try {
                    is = context.getAssets().open(assetFileName);
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(destFileName);
                    } catch (IOException e) {
                        // If the output cannot be opened the input is closed before rethrowing,
                        // and the outer catch only logs.
                        is.close();
                        throw e;
                    }
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    try {
                        while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                            // buffer字节
                            fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                        }
                    } finally {
                        // Runs whether or not the copy loop failed, so both streams are released
                        // on the normal and the failing path.
                        fos.flush();
                        fos.close();
                        is.close();
                    }
                } catch (IOException e) {
                    LogUtils.i("assert目录下的图片复制到SD卡目录下，出错");
                }
            }
        }).start();
    }

    /**
     * 读文件操作
     *
     * @param filePath 文件路径
     *
     * @return 文件输入流，文件不存在或出错时为null
     */
    public static InputStream readFile(String filePath) {
        // Null both for a missing path and for one that cannot be opened, e.g. a folder; the
        // caller must close the returned stream.
        InputStream ret = null;
        try {
            if (fileIsExist(filePath)) {
                File f = new File(filePath);
                ret = new FileInputStream(f);
            }
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 读文件<br>
     * 读取失败时返回null
     *
     * @return 读取出的字节数组
     */
    @SuppressLint("DefaultLocale")
    public static byte[] readFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream is = null;
        byte[] ret = null;

        if (uri.getScheme().toLowerCase().equals("file")) {
            is = readFile(uri.getPath());
        }

        boolean isException = false;
        try {
            // If the file path could not be opened, or the scheme is anything else such as
            // content:, the ContentResolver is tried.
            if (is == null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is != null) {
                // The whole stream is loaded into memory; is is nulled after close so the finally
                // block does not close it a second time.
                ret = StreamTool.getInstance().inputStreamToByte(is);
                is.close();
                is = null;
            } else {
                ret = null;
            }
        } catch (FileNotFoundException e) {
            isException = true;
        } catch (Exception e) {
            isException = true;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            // Any exception yields null, even if bytes were already read.
            if (isException) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 将原文件复制到目标文件<br>
     *
     * @return true表示复制成功，false表示复制失败
     */
    @SuppressLint("DefaultLocale")
    public static boolean copyFileFromUri(ContentResolver contentResolver, String fromFilePath,
            String toFileUri) {
        // The destination may be a content: URI, a file: URI or a bare path. Content URIs are
        // written through a descriptor opened in "w" mode; the other two go through a
        // FileOutputStream after the same parent-folder and target cleanup as writeFile(String,
        // byte[]).
        if (contentResolver == null || StringTool.isEmpty(fromFilePath)
                || StringTool.isEmpty(toFileUri)) {
            return false;
        }

        InputStream is = null;
        OutputStream os = null;

        boolean ret = false;
        boolean isException = false;
        try {
            is = new FileInputStream(fromFilePath);
            if (is != null) {
                String toFilePath = null;
                Uri toUri = null;
                // Only the prefix test uses lower case; the original string is parsed, so the URI
                // keeps its case.
                String toFileUriLoCase = toFileUri.toLowerCase();
                if (toFileUriLoCase.startsWith("content://")) {
                    toUri = Uri.parse(toFileUri);
                } else if (toFileUriLoCase.startsWith("file://")) {
                    toUri = Uri.parse(toFileUri);
                    toFilePath = toUri.getPath();
                } else {
                    toFilePath = toFileUri;
                }

                if (toFilePath != null) {
                    File file0 = new File(toFilePath);

                    // A target path without '/' makes substring throw, which the catch reports as
                    // false.
                    String path = toFilePath.substring(0, toFilePath.lastIndexOf("/"));
                    File file = new File(path);
                    if (file.exists()) {
                        if (!file.isDirectory()) {
                            file.delete();
                        }
                    }
                    file = new File(path + File.separator);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(toFilePath);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            deleteDirectory(toFilePath);
                        } else {
                            file.delete();
                        }
                    }

                    os = new FileOutputStream(toFilePath);
                    // The timestamp is set right after opening, before any bytes are copied.
                    file0.setLastModified(System.currentTimeMillis());
                } else {
                    // Closing this stream also closes the descriptor from openFileDescriptor.
                    os = new ParcelFileDescriptor.AutoCloseOutputStream(
                            contentResolver.openFileDescriptor(toUri, "w"));
                }

                byte[] buffer = new byte[1024];
                int len;
                while (-1 != (len = is.read(buffer))) {
                    os.write(buffer, 0, len);
                }
                // Streams are nulled after closing so the finally block does not close them twice.
                is.close();
                is = null;
                os.flush();
                os.close();
                os = null;

                ret = true;
            }

        } catch (Exception e) {//捕获异常，不抛出
            isException = true;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (isException) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 从SD卡取文件<br>
     * 返回null表示SD卡不可用、文件不存在或文件过大
     *
     * @param filePath 从SD卡存储的文件
     *
     * @return 返回文件数据
     */
    public static byte[] getByteArrayFromSD(String filePath) {

        byte[] bytes = null;
        ByteArrayOutputStream baos = null;

        try {
            File file = new File(filePath);
            // The file is only read when AppTool.isCanUseSD() is true, even if filePath points at
            // internal storage.
            if (!AppTool.isCanUseSD()) {
                return null;
            }
            if (!file.exists()) {
                return null;
            }

            // Files over Integer.MAX_VALUE bytes return null, since a single byte array cannot
            // hold them.
            if (file.length() > Integer.MAX_VALUE) {
                return null;
            }

            FileInputStream fis = new FileInputStream(filePath);
            try {
                // Reads in 1 KB chunks into a growing buffer, then copies it out once with
                // toByteArray.
                baos = new ByteArrayOutputStream(1024);
                byte[] buf = new byte[1024];
                int size = 0;
                while ((size = fis.read(buf)) != -1) {
                    baos.write(buf, 0, size);
                }
            } finally {
                fis.close();
            }
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
        }

        return bytes;
    }

    /**
     * 写文件到SD卡
     *
     * @param filePath SD卡存储的文件路径
     *
     * @param bytes    文件数据
     *
     * @param create   文件不存在时是否创建
     */
    public static void writeByteArrayToSD(String filePath, byte[] bytes, boolean create) {
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);

            // Does nothing when external storage is unusable, or when the file is missing and
            // create is false.
            if (!AppTool.isCanUseSD()) {
                return;
            } else if (!file.exists()) {
                if (create) {
                    File dirFile = file.getParentFile();
                    // createNewFile runs only when the parent folder was also missing; otherwise
                    // FileOutputStream below creates the file itself.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                        file.createNewFile();
                    }
                } else {
                    return;
                }
            }

            // Opening without append replaces earlier content; failures are only printed, and the
            // void return gives callers no way to detect them.
            fos = new FileOutputStream(filePath);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
