/*
 * Static helpers that read text and bitmaps from app assets or storage card files, and that write,
 * empty, delete and unzip files. Many paths are given relative to the card and are resolved
 * through canshu helpers against the card list from SingleInstance, so that list must be filled
 * before these run. Most failures are caught and printed, and callers get "", null or false
 * instead of an exception. The text readers join lines with no separator. Several writers go
 * through writeToFile, which replaces a file's content with the string's bytes in the platform
 * default charset.
 */
package com.pridero.math.tools;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipException;

public class FileUtils {
    /**
     * 从应用包的assert文件夹下读取文件
     *
     * @param fileName 在assert根目录下的文件名(相对于assert的相对路径)
     */
    public static String readfromAssert(String fileName) {
        // On any exception the initial empty string is returned, so a caller can't tell a missing
        // asset from an empty one; the stream is closed inside readStringfromInputstr.
        AssetManager asset = UIUtils.getContext().getAssets();
        String strResponse = "";
        try {
            InputStream inputStream = asset.open(fileName);
            strResponse = readStringfromInputstr(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResponse;
    }

    /**
     * 返回应用程序assert文件夹下images文件夹下的Bitmap
     */
    public static Bitmap getImageFromAssert(String fileName) {
        Bitmap bitmap = null;
        try {
            AssetManager mAssetManager = UIUtils.getContext().getResources().getAssets();
            // Names are relative to an images folder inside assets, e.g. "a.png" opens
            // "images/a.png"; null is returned if opening fails or the data can't be decoded.
            InputStream mInputStream = mAssetManager.open("images/" + fileName);
            bitmap = BitmapFactory.decodeStream(mInputStream);
            mInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getImageFromFile(String fileName, String fileSet){
        Bitmap bitmap = null;
        // Builds the card-relative path "/" + fileSet + "/mod/images/" + fileName, e.g. set "s1"
        // and "a.png" give "/s1/mod/images/a.png", and asks canshu.CheckFilePath to look for it
        // across the card list.
        String filepath = canshu.CheckFilePath("/"+fileSet+"/mod/images/"+fileName, SingleInstance.getInstance().getSdCardsList()); //检查sd卡上有无该图片
        if(filepath!="") {
            try {
                File file = new File(filepath);
                FileInputStream fis = new FileInputStream(file);
                // decodeStream returns null for undecodable data without throwing; only IO errors
                // reach the catch.
                bitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap getImageFromFile(String path){
        // decodeFile returns null when the path is missing or the data can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 从InputStream流里读取字符串
     */
    public static String readStringfromInputstr(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            // InputStreamReader without a charset uses the platform default; closing the reader
            // also closes inputStream, so the caller's stream can't be reused afterwards.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line;

            // readLine strips line terminators and lines are appended directly, so the text "a\nb"
            // comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 工具类检查sdcard上面指定路径的文件是否存在，如果不存在返回空字符串
     * 文件存在则将文件内容以String的形式返回
     */
    public static String getStringFromFile(String filepath) {
        String dataStr;
        // The separator is prefixed so the argument is card-relative, e.g. "chengji" becomes
        // "/chengji" before canshu.getFilePath resolves it.
        String strpath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), File.separator + filepath);
        File file = new File(strpath);
        // A missing file gives ""; an existing file that can't be read also gives "" through
        // readfromFile.
        if (file.exists()) {
            dataStr = readfromFile(strpath); //说明文件存在
        } else {
            return "";
        }
        return dataStr;
    }

    /**
     * 从文件中读取字符串
     * @param path 文件的全路径
     */
    public static String readfromFile(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            // FileReader uses the platform default charset; lines are joined and failures return
            // "" exactly as in readStringfromInputstr.
            File file = new File(path);
            BufferedReader reader = new BufferedReader(
                    new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 根据获取的字符串生成或者覆盖指定的一个文件
     *filePath 不包含外部存储路径前缀
     */
    public static void writeStringToTempFile(String WriteString, String FilePath) {
        // The parent folder must already exist: this method creates no directories, so
        // createNewFile throws for a missing folder and nothing is written.
        String strpath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + FilePath);
        File file = new File(strpath);
        if (file.exists()) {
            writeToFile(WriteString, file);
        } else {
            try {
                file.createNewFile();
                writeToFile(WriteString, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 文件的最后修改时间
    public static String getFileModifyTime(File file) {
        long lastModifyTime = file.lastModified(); // 得到文件最后修改时间
        // Minute precision in the device default locale and time zone; a missing file reports
        // lastModified 0, which formats as the epoch in local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault());
        return sdf.format(new Date(lastModifyTime));
    }
     /**
     *  功能：根据获取的字符串生成或者覆盖指定的一个文件
     *  filePath 不包含外部存储路径前缀
      *  如果文件路径中有目录，先在外部存储建立目录路径
      */
    public static void writeStringFilePath(String WriteString, String FilePath) {
        // The folder part before the last slash is created first, e.g. "a/b/c.xml" creates the
        // resolved folder for "/a/b"; a name with no slash skips this step.
        int lastSlash = FilePath.lastIndexOf("/");
        if(lastSlash>-1){
            String sfolder =  FilePath.substring(0,lastSlash);
            String dirPath =canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),"/"+ sfolder);//加上外部存储
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                try {
                    dirFile.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String strpath =canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + FilePath);
        // The main folder is built directly from the first card plus canshu.Path_Main and is
        // created if it isn't a directory, before the file itself is created.
        String mainPath = SingleInstance.getInstance().getSdCardsList().get(0) + canshu.Path_Main;//主目录

        File mainDir = new File(mainPath);
        if (!mainDir.isDirectory()) //主目录不存在就建立
            mainDir.mkdirs();

        File file = new File(strpath);
        // Existing files are overwritten by writeToFile, which truncates them.
        if (file.exists()) {
            writeToFile(WriteString, file);
        } else {
            try {
                file.createNewFile();
                writeToFile(WriteString, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 往一个文件中写入一串字符串
     *
     */
    public static boolean writeDataFileToFile(String WriteString, String FilePath) {
        // Returns true only when the bytes were written; each failure path prints the trace and
        // returns false.
        boolean isOK = false;
        String strpath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + FilePath);
        File file = new File(strpath);
        if (file.exists()) {
            try {
                OutputStream os = new FileOutputStream(file);
                os.write(WriteString.getBytes());
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
                return isOK;
            }
        } else {
            try {
                // createNewFile throws if the parent folder is missing, which returns false.
                file.createNewFile();
                try {
                    OutputStream os = new FileOutputStream(file);
                    os.write(WriteString.getBytes());
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return isOK;
            }
        }
        isOK = true;
        return isOK;
    }
    /**
     * 向文件写入字符串
     */
    public static void writeToFile(String Wstr, File file) {
        try {
            // FileOutputStream creates or truncates the file; the finally block closes it even if
            // write throws, and open or write errors are printed only, so callers get no failure
            // signal.
            OutputStream os = new FileOutputStream(file);
            try {
                os.write(Wstr.getBytes());
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 传入一个文件路径的字符串，可以新建文件
     */
    public static void writeStrToFilePath(String Wstr, String fileName) {
        try {
            // Takes a full path, not a card-relative one; the file is created if its folder
            // exists.
            OutputStream os = new FileOutputStream(fileName);
            os.write(Wstr.getBytes());
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除指定路径下面的所有文件和文件夹
     * bDelFolder 是否同时删除该路径本身
     */
    public static void deleteFolderFile(String filePath, boolean bDelFolder) {
        try {
            // Depth-first: every child is deleted with bDelFolder true before this entry is
            // handled, so a folder can only be removed once empty; passing false empties a folder
            // but keeps it.
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] tempFile = file.listFiles();
                // listFiles gives null when a folder can't be listed; the resulting exception
                // lands in the catch and ends work at this level.
                for (int i = 0; i < tempFile.length; i++) {
                    deleteFolderFile(tempFile[i].getAbsolutePath(), true);
                }
            }

            if (bDelFolder) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除指定路径的文件,文件路径不包括外部存储路径
     */
    public static boolean deleteFile(String filePath){
        boolean result=false;
        // filePath is passed as given, so it needs its own leading separator, e.g. "/chengjitemp";
        // false is returned for a missing path, a directory, or a failed delete.
        File file = new File(canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(),filePath));
        if (file.exists() && file.isFile())
            result=file.delete();
        return result;
    }

    /**
     * 覆盖或者生成传递的路径文件
     */
    public static void overrideFile(String strpath, String data) {
        // Takes a full path; writing "" empties the file, which createTempFile and
        // createTempChengjiFile rely on.
        File file = new File(strpath);
        if (!file.exists()) {
            try {
                file.createNewFile();
                writeToFile(data, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            writeToFile(data, file);
        }
    }

    /**
     * 清空一个临时文件，如果文件不存在就新建
     */
    public static void createTempFile(String tempfileName) {
        String tempPath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), tempfileName);
        overrideFile(tempPath, "");
    }

    /**
     * 检查指定路径的文件是否存在
     */
    public static boolean existfile(String filePath) {
        // exists is also true for a directory at that path.
        String strpath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), filePath);
        File file = new File(strpath);
        return file.exists();
    }

    /**
     * 传递zip文件的全路径及解压的全路径然后解压,返回是否解压成功
     */
    public static boolean unzip(String ZipFile, String UnzipPath) {
        boolean bRet = false;
        File file = new File(ZipFile);
        try {
            // bRet becomes true only when upZipFileAndPath returns without throwing; ZipException
            // is caught first because it is a subclass of IOException.
            ZipUtils.upZipFileAndPath(file, UnzipPath);
            bRet = true;
        } catch (ZipException e) {
            Log.d("url:","打开更新包失败。请检查sdcard是否已满");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("url:","打开更新包失败。");
            e.printStackTrace();
        }

        return bRet;
    }

    /**
     * 功能 获取文件路径，使用列表中的第一个存储卡
     */
    public static String getFilePath(List<String> SdCards, String stemp) {
        // Uses only the first card, e.g. card "/sd" with "/x" gives "/sd" + Path_Main + "/x"; an
        // empty list throws IndexOutOfBoundsException.
        return SdCards.get(0) + canshu.Path_Main + stemp;
    }

    /**
     * 功能 清空成绩临时文件
     */
    public static void createTempChengjiFile() {
        // Creating or emptying /chengjitemp is what postChengji checks for before uploading
        // scores.
        String tempPath = canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/chengjitemp");
        overrideFile(tempPath, "");
    }

    /**
     * 函数 : GetLiuFromFile
     * 功能 : 先从assets获取InputStream，失败则从存储卡载入
     * 参数 : fileName 文件名
     * 返回 : InputStream
     */
    public static final InputStream GetLiuFromFile(String fileName) {
        InputStream aStream = null;
        try {
            // Assets win; a name not in assets throws IOException, which is printed before the
            // card lookup runs.
            AssetManager aManager = UIUtils.getContext().getResources().getAssets();
            aStream = aManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (aStream == null) {
            aStream = LoadFileToStream(fileName);
        }
        return aStream;
    }

    /**
     * 函数 : LoadFileToStream
     * 功能 : 从文件系统直接载入文件, 转换成InputStream
     * 参数 : fileName 文件名
     * 返回 : InputStream
     */
    public static final InputStream LoadFileToStream(String fileName) {
        InputStream ins = null;
        File file = null;
        // The name is looked up on the cards with a leading separator; if the file can't be opened
        // null is returned, so GetLiuFromFile can return null too.
        String strPath = canshu.CheckFileInSdCard(SingleInstance.getInstance().getSdCardsList(), File.separator + fileName);
        file = new File(strPath);
        try {
            ins = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            ins = null;
        }
        return ins;
    }

}
