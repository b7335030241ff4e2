/*
 * Static helpers for local files, paths and one remote length query. The path helpers split
 * strings on the last '.', '/' or File.separator, and return "" or the input itself when that mark
 * is absent. The file-system helpers build File objects and walk directories recursively
 * (getFolderSize, deleteChildren, deleteFileOrDir), reporting problems as null, false or -1. The
 * text and stream read/write helpers instead wrap IOException in RuntimeException. getFileInfo and
 * copyFile reuse the path helpers, FileInfo carries the snapshot getFileInfo takes, and no mutable
 * state is shared between calls.
 */
package com.welribex.bclient.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    public static final String DOT = ".";
    public static final String LOG_TAG = "FileUtils";
    /**
     * Compared by exact string equality in isNotSecureDir, so only this absolute spelling is
     * excluded; another path to the same directory does not match.
     */
    private static final String SECURE_DIR_PATH = "/mnt/sdcard/.android_secure";

    /**
     * 获取文件夹大小(递归累加所有文件的长度)
     *
     * @param dir 文件夹
     * @return 文件夹大小, 出错时返回已累加的大小
     */
    public static long getFolderSize(File dir) {
        // Sums lengths depth-first, and a subdirectory adds the total of its own recursive call.
        // If listFiles returns null (not a directory, or unreadable), files.length throws, the
        // catch prints it, and that level contributes 0.
        long size = 0L;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getFolderSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件/文件夹的信息
     *
     * @param dir           文件/文件夹
     * @param filter        过滤
     * @param includeHidden 是否统计隐藏的子项
     * @return 文件/文件夹信息
     */
    public static FileInfo getFileInfo(File dir, FilenameFilter filter, boolean includeHidden) {
        // Takes a one-time snapshot of flags, name, time and size. For a folder, folderSize holds
        // a child count rather than bytes, and fileSize stays 0.
        FileInfo fileInfo = new FileInfo();
        String fullPath = dir.getPath();
        File file = new File(fullPath);

        fileInfo.readable = file.canRead();
        fileInfo.writable = file.canWrite();
        fileInfo.isHidden = file.isHidden();
        fileInfo.name = dir.getName();
        fileInfo.dateModified = file.lastModified();
        boolean isFolder = file.isDirectory();
        fileInfo.isFolder = isFolder;
        fileInfo.path = fullPath;
        if (isFolder) {
            File[] files = file.listFiles(filter);
            // A folder that cannot be listed (listFiles returned null, for example without read
            // permission) makes the whole result null, not a FileInfo with zero children.
            if (files == null) {
                return null;
            }
            int count = 0;
            // Counts children that pass the filter. The secure directory path is always skipped,
            // and hidden children only when includeHidden is false: children a, .b and the secure
            // dir give 1 without hidden and 2 with hidden.
            for (File child : files) {
                if (!includeHidden) {
                    if (!child.isHidden() && FileUtils.isNotSecureDir(child.getAbsolutePath())) {
                        count++;
                    }
                } else {
                    if (FileUtils.isNotSecureDir(child.getAbsolutePath())) {
                        count++;
                    }
                }
            }
            fileInfo.folderSize = count;
        } else {
            long length = file.length();
            fileInfo.fileSize = length;
        }
        return fileInfo;
    }

    /**
     * 判断是否不是/mnt/sdcard/.android_secure目录
     *
     * @return 是/mnt/sdcard/.android_secure目录返回false
     */
    public static boolean isNotSecureDir(String path) {
        return !path.equals(SECURE_DIR_PATH);
    }

    /**
     * 依据文件完整路径获取文件信息
     *
     * @param filePath 全路径
     * @return 文件信息
     */
    public static FileInfo getFileInfo(String filePath) {
        // Returns null for a missing path. Unlike the File overload, fileSize is set for folders
        // as well, and folderSize is left at 0.
        File file = new File(filePath);
        if (!file.exists())
            return null;

        FileInfo fileInfo = new FileInfo();
        fileInfo.readable = file.canRead();
        fileInfo.writable = file.canWrite();
        fileInfo.isHidden = file.isHidden();
        // The name is cut at the last File.separator, so a path string ending in a separator
        // yields an empty name.
        fileInfo.name = FileUtils.getFileNameFromPath(filePath);
        fileInfo.dateModified = file.lastModified();
        fileInfo.isFolder = file.isDirectory();
        fileInfo.path = filePath;
        long length = file.length();
        fileInfo.fileSize = length;
        return fileInfo;
    }

    /**
     * 根据文件路径获取文件格式,不包含小数点
     *
     * @param fileFullPath 文件完整路径
     * @return 文件格式, 不包含小数点
     */
    public static String getExtension(String fileFullPath) {
        // Takes everything after the last dot in the string: "a.tar.gz" gives "gz", and a path
        // without any dot gives "".
        int index = fileFullPath.lastIndexOf('.');
        String extension = "";
        if (index != -1) {
            extension = fileFullPath.substring(index + 1, fileFullPath.length());
        }
        return extension;
    }

    /**
     * 不包含后缀名的文件名称
     *
     * @param filename 文件完整路径
     * @return 不包含后缀名的文件名称
     */
    public static String getNameWithoutExtension(String filename) {
        // Keeps everything before the last dot: "a.tar.gz" gives "a.tar". A name with no dot gives
        // "" rather than the name itself, which is why copyFile checks for a dot before calling
        // this.
        int index = filename.lastIndexOf('.');
        String simpleName = "";
        if (index != -1) {
            simpleName = filename.substring(0, index);
        }
        return simpleName;
    }

    /**
     * 获取父级目录
     *
     * @param filepath 文件完整路径
     * @return 父级目录
     */
    public static String getParentPath(String filepath) {
        // Cuts at the last '/': "/sdcard/a.txt" gives "/sdcard". "/a" gives "" because the slash
        // is at index 0, and a string without '/' also gives "".
        int index = filepath.lastIndexOf('/');
        String parentpath = "";
        if (index != -1) {
            parentpath = filepath.substring(0, index);
        }
        return parentpath;
    }

    /**
     * 文件/文件夹名
     *
     * @param filepath 文件完整路径
     * @return 文件/文件夹名
     */
    public static String getSimpleName(String filepath) {
        // Keeps what follows the last '/': "/sdcard/a.txt" gives "a.txt". A trailing slash gives
        // "", and a bare name with no '/' gives "" too.
        int index = filepath.lastIndexOf('/');
        String simpleName = "";
        if (index != -1) {
            simpleName = filepath.substring(index + 1);
        }
        return simpleName;
    }

    /**
     * 拷贝文件
     *
     * @param fromFilePath 来源文件完整路径名
     * @param toDir        目标目录,不包含文件名称
     * @return 拷贝之后的文件完整路径, 全路径有可能会有些改动
     */
    public static String copyFile(String fromFilePath, String toDir) {
        // Only existing regular files are copied; a missing source or a directory returns null
        // before any stream is opened.
        File fromFile = new File(fromFilePath);
        if (!fromFile.exists() || fromFile.isDirectory()) {
            Log.v(LOG_TAG, "copyFile: file not exist or is directory, " + fromFilePath);
            return null;
        }
        int byteread; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;
        String toName = null;
        try {
            in = new FileInputStream(fromFile);
            // The target directory is created on demand. If mkdirs fails, the early return still
            // runs the finally block, which closes the input opened just above.
            File toDirFile = new File(toDir);
            if (!toDirFile.exists()) {
                boolean mkdirs = toDirFile.mkdirs();
                if (!mkdirs) {
                    return null;
                }
            }

            toName = SystemUtils.joinPath(toDir, fromFile.getName());
            File toNameFile = new File(toName);
            int i = 1;
            // Picks the first free name by adding " 1", " 2", ... before the extension. With a.txt
            // and a 1.txt already present, the copy becomes "a 2.txt"; a name with no dot, such as
            // README, becomes "README 1".
            while (toNameFile.exists()) {
                toName = SystemUtils.joinPath(toDir, fromFile.getName().lastIndexOf('.') == -1
                        ? fromFile.getName() + " " + i
                        : FileUtils.getNameWithoutExtension(fromFile.getName()) +
                        " " + i + DOT + FileUtils.getExtension(fromFile.getName()));
                toNameFile = new File(toName);
                i++;
            }
            // createNewFile returns false if the file appeared after the exists check; in that
            // case null is returned instead of overwriting that file.
            boolean newFile = toNameFile.createNewFile();
            if (!newFile) {
                return null;
            }
            out = new FileOutputStream(toNameFile);
            // Copies through a 100 KB buffer, writing only the byteread bytes that each read
            // actually filled.
            byte[] buffer = new byte[1024 * 100];
            while ((byteread = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, byteread);
            }

        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG, "copyFile: file not found, " + fromFilePath);
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            Log.e(LOG_TAG, "copyFile: " + e.toString());
            return null;
        } finally {
            // Close failures are only printed, so a completed copy still returns its path.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return toName;
    }

    /**
     * 读取文件内容
     *
     * @param fileFullPath 文件完整路径名
     */
    public static StringBuilder readFileText(String fileFullPath) {
        BufferedReader bufferedReader = null;
        File file = new File(fileFullPath);
        StringBuilder strBuilder = new StringBuilder("");
        // Returns null when the path is not an existing regular file. Otherwise lines are rejoined
        // with "\r\n" whatever their original ending, with no trailing separator: "a\nb\n" reads
        // back as "a\r\nb", and an empty file gives an empty builder.
        if (file != null && file.isFile()) {
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String itemStr = null;
                boolean firstLine = true;
                while ((itemStr = bufferedReader.readLine()) != null) {
                    if (!firstLine) {
                        strBuilder.append("\r\n");
                    }
                    firstLine = false;
                    strBuilder.append(itemStr);
                }

                bufferedReader.close();

            } catch (IOException ioex) {
                // Read failures are rethrown unchecked, so callers see a RuntimeException rather
                // than a null result.
                throw new RuntimeException("IOException occurred. ", ioex);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ioex) {
                        throw new RuntimeException("IOException occurred. ", ioex);
                    }
                }
            }
            return strBuilder;
        }
        return null;
    }

    /**
     * 删除fullPath下的所有子项
     *
     * @param fullPath   目标完整路径
     * @param deleteSelf 是否删除自己
     */
    public static void deleteChildren(String fullPath, boolean deleteSelf) {
        if (TextUtils.isEmpty(fullPath)) {
            return;
        }
        try {
            File srcFile = new File(fullPath);
            if (srcFile.isDirectory()) {
                // Recurses into each child with deleteSelf set, so everything below is removed
                // bottom-up before this level decides about itself. A null listing throws inside
                // the try and is only printed.
                File[] fileList = srcFile.listFiles();
                //noinspection ConstantConditions
                for (int i = 0; i < fileList.length; i++) {
                    deleteChildren(fileList[i].getAbsolutePath(), true);
                }
            }
            // With deleteSelf, a folder is removed only if the recursion left it empty. Delete
            // results are ignored, so failures are silent.
            if (deleteSelf) {
                if (!srcFile.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    srcFile.delete();
                } else if (srcFile.listFiles().length == 0) {
                    //noinspection ResultOfMethodCallIgnored
                    srcFile.delete();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将字节流写到文件中
     *
     * @param fileFullPath 目标文件
     * @param inputStream  写入的字节流
     * @return 写入状态 true : 成功 ; false : 失败
     * @throws Exception 抛异常
     */
    public static boolean writeStreamToFile(String fileFullPath, InputStream inputStream) throws Exception {
        // Overwrites the target in 1 KB chunks and closes inputStream too, so the caller must not
        // reuse that stream afterwards. The method never returns false: any failure is rethrown as
        // a RuntimeException.
        OutputStream out = null;
        byte[] buf = new byte[1024];
        int len;
        try {
            out = new FileOutputStream(fileFullPath);
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (FileNotFoundException ex) {
            throw new RuntimeException("FileNotFoundException occurred. ", ex);
        } catch (IOException ex) {
            throw new RuntimeException("IOException occurred. ", ex);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                throw new RuntimeException("IOException occurred. ", ex);
            }
        }

        return true;
    }

    /**
     * 将文本写入文件
     *
     * @param fileFullPath 文件完整路径名
     * @param string       写入的字符串
     * @param append       是否用追加模式写入，如果是，续写；反之，覆写。
     * @return ture:写入成功
     * @throws Exception 内部异常
     */
    public static boolean writeStringToFile(String fileFullPath, String string, boolean append) throws Exception {
        // append true adds to the end of an existing file, and false replaces its content.
        // FileWriter encodes with the platform default charset, and the method either returns true
        // or throws.
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(fileFullPath, append);
            fileWriter.write(string);
            fileWriter.close();
        } catch (IOException ex) {
            throw new RuntimeException("IOException occurred. ", ex);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException ex) {
                    throw new RuntimeException("IOException occurred. ", ex);
                }
            }
        }

        return true;
    }

    /**
     * 读取文件内的每一行放入List里
     *
     * @param fileFullPath 文件完整路径名
     */
    public static List<String> readLines(String fileFullPath) {
        BufferedReader bufferedReader = null;
        File file = new File(fileFullPath);
        List<String> lineList = new ArrayList<>();
        // Returns null for a missing path or a directory, and an empty list for an empty file.
        // Each element is one line with its terminator removed.
        if (file != null && file.isFile()) {
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String itemStr = null;
                while ((itemStr = bufferedReader.readLine()) != null) {
                    lineList.add(itemStr);
                }

                bufferedReader.close();

            } catch (IOException ioex) {
                throw new RuntimeException("IOException occurred. ", ioex);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ioex) {
                        throw new RuntimeException("IOException occurred. ", ioex);
                    }
                }
            }
            return lineList;
        }
        return null;
    }

    /**
     * 根据文件路径获取文件的名称。 (包括扩展名)
     * eg : get file name from /mnt/sdcard/xxx.mp4' -- > xxx.mp4. 。
     *
     * @param fileName : filePath 文件路径
     * @return 文件名称(包括扩展名), 路径为空时原样返回
     */
    public static String getFileNameFromPath(final String fileName) {

        // Splits on File.separator: "/mnt/sdcard/xxx.mp4" gives "xxx.mp4". Input that
        // StringUtils.isEmpty accepts, or that has no separator, comes back unchanged.
        if (StringUtils.isEmpty(fileName)) {
            return fileName;
        }
        int endEF = fileName.lastIndexOf(File.separator);
        if (endEF != -1) {
            return fileName.substring(endEF + 1);
        }

        return fileName;

    }

    /**
     * 文件路径，获取文件的名称，不包括扩展名。 <br>
     * <p/>
     * <pre>
     * eg : get file name from /mnt/sdcard/xxx.mp4' -- > xxx.
     *
     * <pre/>
     *
     * @return 不包含扩展名的文件名称
     */
    public static String getFileNameNoExtension(final String filePath) {

        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }
        // Only a dot after the last separator marks an extension. "/a/b.mp4" and "b.mp4" both give
        // "b"; "/a.d/b" gives "b" because its dot sits in a folder name; "b" alone comes back
        // unchanged.
        int extentNameIndex = filePath.lastIndexOf(DOT);
        int endEF = filePath.lastIndexOf(File.separator);
        if (endEF == -1) {
            if (extentNameIndex != -1) {
                return filePath.substring(0, extentNameIndex);
            }
        } else {
            if (extentNameIndex == -1) {
                return filePath.substring(endEF + 1);
            }
            if (endEF < extentNameIndex) {
                return filePath.substring(endEF + 1, extentNameIndex);
            }

            return filePath.substring(endEF + 1);
        }

        return filePath;

    }

    /**
     * 获取文件的父目录
     *
     * @return 获取文件的父目录
     */
    public static String getParentFolderPath(final String filePath) {

        if (StringUtils.isEmpty(filePath)) {
            return filePath;
        }
        // "/a/b.txt" gives "/a". A name with no separator gives "", and so does "/b", because a
        // separator at index 0 leaves an empty prefix.
        int endEF = filePath.lastIndexOf(File.separator);
        if (endEF == -1) {
            return "";
        }

        return filePath.substring(0, endEF);
    }

    /**
     * 获取文件的后缀名
     * eg : get file name from /mnt/sdcard/xxx.mp4' -- > mp4.
     *
     * @return 文件路径，获取文件的后缀名
     */
    public static String getFileSuffix(String filePath) {
        String extension = "";

        // Input that StringUtils.isBlank accepts is returned as it is, not as "". A dot counts
        // only after the last separator: "/mnt/sdcard/xxx.mp4" gives "mp4", "/a.d/b" gives "", and
        // "a.tar.gz" gives "gz".
        if (StringUtils.isBlank(filePath)) {
            return filePath;
        }

        int extentNameIndex = filePath.lastIndexOf(DOT);
        int endEF = filePath.lastIndexOf(File.separator);
        if (extentNameIndex == -1) {
            return extension;
        } else {
            if (endEF < extentNameIndex) {
                extension = filePath.substring(extentNameIndex + 1);
            } else {
                return extension;
            }
        }
        return extension;
    }

    /**
     * 保证文件的父级目录存在
     *
     * @param filePath 路径
     */
    public static boolean createParentDirs(String filePath) {

        boolean bRet = false;
        // Returns false when the path has no parent part, such as "a.txt" or "/a.txt" (see
        // getParentFolderPath). Returns true when the parent already is a directory, and otherwise
        // the mkdirs result, which is false if a plain file occupies that path.
        String parentFolderPath = FileUtils.getParentFolderPath(filePath);

        if (StringUtils.isEmpty(parentFolderPath)) {
            return bRet;
        }
        File finalFolder = new File(parentFolderPath);
        if (finalFolder.exists() && finalFolder.isDirectory()) {
            return true;
        } else {
            bRet = finalFolder.mkdirs();
        }
        return bRet;
    }

    /**
     * 同createParentDirs, 保证文件的父级目录存在
     *
     * @param file 路径
     */
    public static boolean ensureParentDirs(String file) {
        return createParentDirs(file);
    }

    /**
     * 文件是否存在
     *
     * @param file 文件路径
     * @return 是否存在
     */
    public static boolean isFile(String file) {

        boolean bRet = false;

        // Blank paths and directories both give false; only an existing regular file gives true.
        if (StringUtils.isBlank(file)) {
            return bRet;
        }

        File finalFile = new File(file);
        if (finalFile.exists() && finalFile.isFile()) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * 目录是否存在
     *
     * @param dir 检查路径
     * @return 是否存在
     */
    public static boolean isDirectory2(String dir) {

        boolean bRet = false;

        // Blank paths and existing regular files both give false.
        if (StringUtils.isBlank(dir)) {
            return bRet;
        }

        File finalFile = new File(dir);
        if (finalFile.exists() && finalFile.isDirectory()) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * 删除文件
     * <p/>
     * 1.删除文件
     * <p/>
     * 2.删除文件夹
     *
     * @param file 文件或文件夹路径
     * @return 是否删除成功
     */
    public static boolean deleteFileOrDir(String file) {

        boolean bRet = false;
        // A blank or missing path counts as already deleted and returns true.
        if (StringUtils.isBlank(file)) {
            return true;
        }
        File finalFileOrDir = new File(file);
        if (!finalFileOrDir.exists()) {
            return true;
        }
        if (finalFileOrDir.isFile()) {
            bRet = finalFileOrDir.delete();
        } else if (finalFileOrDir.isDirectory()) {
            // Children are removed first, files directly and folders recursively, and their
            // results are ignored. The returned value is only the final delete of this folder,
            // which fails if anything below could not be removed.
            File[] subFileOrDir = finalFileOrDir.listFiles();
            if (subFileOrDir != null) {
                for (File subFile : subFileOrDir) {
                    if (subFile.isFile()) {
                        subFile.delete();
                    } else if (subFile.isDirectory()) {
                        deleteFileOrDir(subFile.getAbsolutePath());
                    }
                }
            }

            bRet = finalFileOrDir.delete();
        } else {
            // Something that exists but is neither a file nor a directory reports false.
            bRet = false;
        }

        return bRet;
    }

    /**
     * 获取本地文件的长度
     *
     * @param currentFile 本地文件
     * @return 长度
     */
    public static long getFileSize(final String currentFile) {

        // -1 marks a blank path, a missing path or a directory, so it cannot be confused with the
        // 0 of an empty file.
        if (StringUtils.isBlank(currentFile)) {
            return -1;
        }

        File file = new File(currentFile);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }

    /**
     * 获取网络文件的长度
     *
     * @param currentFile 网络文件地址
     * @return 长度
     */
    public static long getRemoteFileLength(final String currentFile) throws Exception {

        if (StringUtils.isBlank(currentFile)) {
            return -1;
        }

        // Exceptions from URL parsing or connecting propagate to the caller. getContentLength
        // connects implicitly and returns an int, which is -1 when the server sends no length, and
        // it is widened here to long. The 5000 ms limit applies only to establishing the
        // connection.
        URL url = new URL(currentFile);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        //获得文件的长度
        long contentLength = conn.getContentLength();
        conn.disconnect();
        return contentLength;
    }

    /**
     * 判断字符串中是否存在中文
     *
     * @param str 需要验证的字符串
     * @return false ： 未包含中文
     */
    public static boolean containsChinese(final String str) {
        // Compiles the pattern on every call and uses find, so one character from the given range
        // anywhere in str is enough to return true.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);

        return m.find();
    }

    /**
     * 文件/文件夹信息
     */
    public static class FileInfo {
        /**
         * 名称
         */
        public String name;

        /**
         * 路径
         */
        public String path;

        /**
         * 文件大小
         */
        public long fileSize;

        /**
         * 是文件夹吗
         */
        public boolean isFolder;

        /**
         * 目录下子项数量
         */
        public int folderSize;

        /**
         * 最后修改时间
         */
        public long dateModified;

        /**
         * 是否选中
         */
        public boolean checked;

        /**
         * 可读
         */
        public boolean readable;

        /**
         * 可写
         */
        public boolean writable;

        /**
         * 隐藏
         */
        public boolean isHidden;

        public long isSamba;
    }

}
