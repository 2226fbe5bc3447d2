/*
 * Builds save paths under the external storage root and hands the file contents to
 * FileUtil.saveFile. The three overloads differ only in whether that content comes as bytes, as a
 * stream, or not at all.
 */
package com.brabeno.app.xiaoli.utils;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;

public class SDCardUtil {
	/**
	 * Read once, when the class loads.
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();  
	  
	    /** 
	     * 判断SD卡是否可用 
	     *  
	     * @return 如果返回true则SD卡可正常使用,否则不能使用 
	     */  
	    public static boolean isSDCardExisted() {  
	        if (Environment.getExternalStorageState().equals(  
	                Environment.MEDIA_MOUNTED)) {  
	            return true;  
	        }  
	        return false;  
	    }  
	    
	    /** 
	     * 保存到SD卡 
	     *  
	     * @param dir 
	     *            要保存到的文件文件夹的路径，该参数为SD卡路径下的相对目录 
	     * @param fileName
	     *            要保存到的文件名 
	     * @param fileContent 
	     *            要保存的内容 
	     * @return 返回保存路径的全路径 
	     */  
	    public static String saveFileToSDCard(String dir, String fileName,  
	            byte[] fileContent) {  
	        StringBuilder path = new StringBuilder();  
	        // When storage is mounted, SD_PATH "/storage/emulated/0" with dir "xiaoli" gives
	        // "/storage/emulated/0/xiaoli". When it is not mounted, the result is just "/xiaoli",
	        // an absolute path from the filesystem root.
	        if (isSDCardExisted()) {  
	            path.append(SD_PATH);  
	        }  
	        path.append(File.separator).append(dir);  
	        return FileUtil.saveFile(path.toString(), fileName, fileContent);  
	    }  
	  
	    /** 
	     * 保存到SD卡 
	     *  
	     * @param dir 
	     *            要保存到的文件文件夹的路径，该参数为SD卡路径下的相对目录 
	     * @param fileName 
	     *            要保存到的文件名 
	     * @param is 
	     *            要保存的内容的输入流 
	     * @return 返回保存路径的全路径 
	     */  
	    public static String saveFileToSDCard(String dir, String fileName,  
	            InputStream is) {  
	        StringBuilder path = new StringBuilder();  
	        // Same path rule as the byte-array overload; only the content source passed on
	        // differs.
	        if (isSDCardExisted()) {  
	            path.append(SD_PATH);  
	        }  
	        path.append(File.separator).append(dir);  
	        return FileUtil.saveFile(path.toString(), fileName, is);  
	    }  
	  
	    /** 
	     * 保存到SD卡 
	     *  
	     * @param dir 
	     *            要保存到的文件文件夹的路径 
	     * @param fileName 
	     *            要保存到的文件名 
	     * @return 返回保存路径的全路径 
	     */  
	    public static String saveFileToSDCard(String dir, String fileName) {  
	        StringBuilder path = new StringBuilder();  
	        // Same path rule again; no content is passed, so what gets written is left to
	        // FileUtil.saveFile.
	        if (isSDCardExisted()) {  
	            path.append(SD_PATH);  
	        }  
	        path.append(File.separator).append(dir);  
	        return FileUtil.saveFile(path.toString(), fileName);  
	    }  
}
