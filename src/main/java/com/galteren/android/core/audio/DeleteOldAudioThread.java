/*
 * Run once as a background thread, it totals the sizes of the directory's direct entries and finds
 * the least recently modified one. When the total exceeds the limit it deletes that single entry,
 * so one run removes at most one file.
 */
package com.galteren.android.core.audio;

import java.io.File;

public class DeleteOldAudioThread extends Thread {
	private File storageDirectory = null;
	/**
	 * Five MiB, or 5,242,880 bytes; the total must be strictly greater for a deletion to happen.
	 */
	private static final long MAX_SIZE = 1024 * 1024 * 5;

        
        public DeleteOldAudioThread(File dir) {
                this.storageDirectory = dir;
        }
   
        @Override
        public void run() {    
            File oldestFile = null;
            long dateOfOldestFile = Long.MAX_VALUE;    
            long directorySize = 0;

            if (storageDirectory != null) {
                File[] fileArray = storageDirectory.listFiles();
                if (fileArray != null) {    
                    for (File f : fileArray) {
                        directorySize += f.length();

                        long date = f.lastModified();

                        if (date < dateOfOldestFile) {
                            dateOfOldestFile = date;
                            oldestFile = f;
                        }
                    }

                    if (directorySize > MAX_SIZE && oldestFile != null) {
                        oldestFile.delete();
                    }
                }
            }
        }
}
