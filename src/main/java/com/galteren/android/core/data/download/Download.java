package com.galteren.android.core.data.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 
 * Utility methods for downloaded files and the local
 * folders that hold them.
 * 
 * @see DownloadQueue
 * 
 */
public class Download {	
	
	/**
	 * Builds a unique local filename from the last segment of the URL
	 * and delegates to the full download method.
	 * @param context
	 * @param localFileFolder
	 * @param url
	 * @return
	 */
	public static String get(Context context, String localFileFolder, String url) {
		// With no slash, or a slash only at index 0, the whole URL is kept as the name and the
		// character filter below cleans it.
		String filename = url;
		
		int indexOfLastSlash = filename.lastIndexOf('/');
		if (indexOfLastSlash > 0) {
			filename = url.substring(indexOfLastSlash+1);
		}
		// A hex millisecond prefix keeps two downloads of the same name apart, e.g. 1700000000000
		// gives "18bcfe56800_". Underscores are stripped from the rest, so the first one always
		// separates the prefix.
		filename = Long.toHexString(System.currentTimeMillis())+"_"+
				filename.replaceAll("[\\: ?&_]", "");
		return get(context, localFileFolder, url, filename,
				true);
	}
	
	/**
	 * Download the given URL into localFile inside localFileFolder.
	 * @param context
	 * @param localFileFolder
	 * @param url
	 * @param localFile
	 * @param localFileValidationNeeded
	 * @return 
	 */
	public static String get(Context context, String localFileFolder,
			String url, String localFile, boolean localFileValidationNeeded) {

		// This overload has no body and always returns null, so callers of the three-argument get
		// also receive null.
		assert(false);
		return(null);

	}

	/**
	 * Download the given URL as a String
	 * @param appContext
	 * @param url
	 * @return
	 */
	public static String getString(Context appContext, String url) {
		// Swapped for the application context so no Activity is held; a null context throws here.
		appContext = appContext.getApplicationContext();

        assert(false);
		return(null);
	}
	
		
	/**
	 * Get a formal File pointer to the local folder used to
	 * store data files (usually the ones downloaded) with the
	 * provided child folder name
	 * @param ctx
	 * @param childFolderName
	 * @return A formal File object pointing to the local folder
	 * to store files in
	 */
	public static File getLocalFolder(Context ctx, String childFolderName) {
		File baseFolder = null;
		if(isExternalStorageAvailable()) {
			baseFolder = ctx.getExternalCacheDir();
		}
		else {
			// Used when external storage is not mounted; the path is built from the data directory
			// and the package name.
			baseFolder = new File(Environment.getDataDirectory().getPath()+
					"/data/"+ctx.getPackageName());
		}
		
		File targetFolder = new File(baseFolder, childFolderName);
		// The result of mkdirs is ignored, so the returned folder may not exist if creation
		// failed.
		targetFolder.mkdirs();
		return(targetFolder);
	}
	
	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount is reported as unavailable.
		return(Environment.MEDIA_MOUNTED.equals(state));
	}
	
	/**
	 * Get a formal File pointer to a local file living on 
	 * a local folder used to store data files (usually the ones
	 * downloaded) with the provided child folder name
	 * @param ctx
	 * @param childFolderName
	 * @param localFilename
	 * @return A formal File object pointing to the local file
	 * whose filename is passed as a parameter
	 */
	public static File getLocalFile(Context ctx,
			String childFolderName, String localFilename) {

		File localFolder = getLocalFolder(ctx, childFolderName);
		return(new File(localFolder, localFilename));
	}
	
	/**
	 * Remove those files which are the oldest ones
	 * retaining up to maxFilesNo number of files in the
	 * local folder named childFolderName
	 *  
	 * @param context
	 * @param childFolderName
	 * @param maxFilesNo
	 */
	public static void removeLeastRecentlyUsedFilesFromFolder(
			Context context, String childFolderName,
			int maxFilesNo) {
		File destinationFolder = getLocalFolder(context, childFolderName);

		File[] files = destinationFolder.listFiles();
		if (files != null) {
			// Sorted newest first, so indexes from maxFilesNo up are the oldest files. With 12
			// files and a limit of 10, indexes 10 and 11 are deleted.
			Arrays.sort(files, new LastModifiedTimeStampComparator());
			// A maxFilesNo of zero or less deletes every file; a folder already within the limit
			// is left alone.
			for (int fileNr = maxFilesNo; fileNr < files.length; fileNr++) {
				File fileToDelete = files[fileNr];
				boolean deleteSuccess = files[fileNr].delete();
				Log.d("ModelHelper", fileToDelete.getName() + ":"
						+ fileToDelete.lastModified() + " deleted:" + deleteSuccess);
			}
		}
	}

	/** Order the files newest first, based on the modified time */
	static class LastModifiedTimeStampComparator implements Comparator<File> {  
		@Override
		public int compare(File file1, File file2) {
			// The arguments are swapped so the order is descending, newest first. Long.compare
			// avoids the overflow that subtracting the timestamps could cause.
			return Long.compare(file2.lastModified(), file1.lastModified());
		}
	}
}
