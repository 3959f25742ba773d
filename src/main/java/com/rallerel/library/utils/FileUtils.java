/*
 * Static file helpers for an Android app: checking and locating external storage, reading a file
 * into a string, reporting sizes in binary units, creating a File handle under a directory,
 * deleting recursively and copying an asset out to a path. formatFileSize relies on getFileSize
 * and the KB/MB/GB constants, and createFileSDk relies on existSDCard. Failures are mostly
 * absorbed and show up as null, false, 0 or an empty string rather than as exceptions.
 */
package com.rallerel.library.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtils
{
	
	 // 定义换算单位
	 public static final long KB = 1024;
	 /**
	  * Units are binary powers: MB is 1,048,576 bytes and GB is 1,073,741,824 bytes.
	  */
	 public static final long MB = KB * 1024;
	 public static final long GB = MB * 1024;

	 /**
	  * 检查sd卡是否存在
	  * 
	  * @return
	  */
	 public static boolean existSDCard()
	 {
	  // Only the fully mounted state counts, so a read-only card returns false.
	  return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	 }

	 /**
	  * 获取SDK根目录
	  * 
	  * @return
	  */
	 public static String getSDKPath()
	 {
	  File sdDir = Environment.getExternalStorageDirectory();
	  return sdDir.getPath();
	 }

	 /**
	  * 判断
	  * 
	  * @param urlPath
	  * @return
	  */
	 public static boolean isFileExist(String urlPath) {
	  File file = new File(urlPath);
	  return file.exists();
	 }

	 /**
	  * 读取文件
	  * 
	  * @param file
	  * @return
	  */
	 public static String readStream(File file)
	 {
	  try (FileInputStream inputStream = new FileInputStream(file))
	  {
	   // Bytes are copied one at a time into memory, then decoded with the platform default
	   // charset by toString; an IOException, including a missing file, yields null.
	   ByteArrayOutputStream bout = new ByteArrayOutputStream();
	   int next = inputStream.read();
	   while (next != -1)
	   {
	    bout.write(next);
	    next = inputStream.read();
	   }
	   return bout.toString();
	  }
	  catch (IOException e)
	  {
	   return null;
	  }
	 }

	 /**
	  * 转换文件大小
	  * 
	  * @param file
	  * @return B/KB/MB/GB
	  */
	 public static String formatFileSize(File file)
	 {
	  String fileSizeString = "";
	  try
	  {
	   long size = getFileSize(file);
	   DecimalFormat df = new DecimalFormat("#.00");
	   // Picks the largest unit the size reaches; for 1536 bytes the MB test matches, and
	   // 1536/1024 prints as 1.50kb with the two fixed decimals of #.00.
	   if (size < KB)
	   {
	    fileSizeString = df.format((double) size) + "b";
	   }
	   else if (size < MB)
	   {
	    fileSizeString = df.format((double) size / KB) + "kb";
	   }
	   else if (size < GB)
	   {
	    fileSizeString = df.format((double) size / MB) + "mb";
	   }
	   else
	   {
	    fileSizeString = df.format((double) size / GB) + "gb";
	   }
	  }
	  catch (Exception e)
	  {
	  }
	  return fileSizeString;
	 }

	 /**
	  * 获取文件大小
	  * 
	  * @param file
	  * @return
	  */
	 private static long getFileSize(File file)
	 {
	  long size = 0;
	  if (file.exists())
	  {
	   try (FileInputStream fis = new FileInputStream(file))
	   {
	    // Reads the length through the stream's channel; a missing file or any error leaves size
	    // at 0, and errors are logged.
	    size = fis.getChannel().size();
	   }
	   catch (Exception e)
	   {
	    e.printStackTrace();
	    LogUtils.e(e.getMessage());
	   }
	  }
	  return size;
	 }

	 /**
	  * 创建目录(sd)
	  * 
	  * @param path
	  * @param name
	  * @return
	  */
	 public static File createFileSDk(String path, String name)
	 {
	  File file = null;
	  // Without mounted external storage the result is null, so callers must check it; otherwise
	  // only the directory is created, and the File for name is just a handle, not a file on disk.
	  if (FileUtils.existSDCard())
	  {
	   File dir = new File(path);
	   if (!dir.exists())
	   {
	    dir.mkdirs();
	   }
	   file = new File(dir, name);
	  }
	  return file;
	 }

	 /**
	  * 删除所有文件
	  * @param file
	  */
	 public static void deleteFiles(File file) {
			if (!file.exists()) {
				return;
			}
			if (file.isFile()) {
				file.delete();
				return;
			}
			// Recurses into each child so files at any depth are reached; a null listFiles result,
			// as for an unreadable directory, returns without error.
			if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				if (childFiles == null || childFiles.length == 0) {
					return;
				}
				for (File childFile : childFiles) {
					deleteFiles(childFile);
				}
			}
		}
	 
	 /** 
	  * 将assets 中的文件复制到 file中 
  	 * @param context
  	 * @param assetsFileName 原文件名
  	 * @param fileDir 目标地址
  	 * @return 是否复制成功
  	 */
	 public static boolean writeAssetsFileToFile(Context context,
	   String assetsFileName, String fileDir) { 
		 try {  
			 if (context == null || TextUtils.isEmpty(assetsFileName) || TextUtils.isEmpty(fileDir)) {
				 return false;
			 }
			 // Copies in 1024-byte chunks; fileDir is used as the full target file path, and an
			 // existing file there is overwritten.
			 InputStream is = context.getResources().getAssets().open(assetsFileName);  
			 FileOutputStream fos = new FileOutputStream(fileDir);  
			 byte[] buffer = new byte[1024];  
			 int lenght = 0;  
			 while ((lenght = is.read(buffer)) > 0) {  
				 fos.write(buffer, 0, lenght);  
			 }  
			 fos.close();  
			 is.close(); 
		 } catch (IOException e) {  
			 e.printStackTrace();  
			 return false;
		 } 
		return true;
	 } 
	 
	 
	    public String getFileSuffix(final String file){
	    		String suffix  = "";
			// Keeps the dot and lowercases, so "Photo.JPG" gives ".jpg"; a name with no dot gives
			// an empty string.
			int extensionPos = file.lastIndexOf(".");
			if (extensionPos >= 0) {
				suffix = file.substring(extensionPos,file.length()).toLowerCase(Locale.getDefault());
			}
			return suffix;
	    }
}
