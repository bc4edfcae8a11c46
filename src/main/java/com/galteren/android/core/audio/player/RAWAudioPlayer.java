/*
 * A thread that streams raw 16-bit mono PCM at 16 kHz from a file to an AudioTrack, limited to
 * startTimeMS through endTimeMS. The caller runs it with Thread.start(). Millisecond bounds become
 * byte offsets through BYTES_PER_MILLISECOND. A failed open or read is reported through onError,
 * and a clean finish through onComplete(null).
 */
package com.galteren.android.core.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.galteren.android.core.audio.StatusListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RAWAudioPlayer extends Thread {

    /**
     * 16000 samples per second times 2 bytes per sample, divided by 1000, gives 32.
     */
    private static final long BYTES_PER_MILLISECOND = 32L;
    private static final int CHANNELS = AudioFormat.CHANNEL_OUT_MONO;
    private static final int BUFFER_SIZE = AudioTrack.getMinBufferSize(16000, CHANNELS, AudioFormat.ENCODING_PCM_16BIT);

    private AudioTrack audioTrack;
    private File file;
    private StatusListener listener;
    private long startTimeMS;
    private long endTimeMS;

    public RAWAudioPlayer(File file, StatusListener listener, long startTimeMS, long endTimeMS) {
        this.listener = listener;
        this.file = file;
        this.startTimeMS = startTimeMS;
        this.endTimeMS = endTimeMS;
        // The track buffer is twice the platform minimum, while each file read uses the minimum
        // size.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, CHANNELS,
                AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE * 2, AudioTrack.MODE_STREAM);
        audioTrack.setStereoVolume(1, 1);
    }

    public void run() {
        int count;
        int bytesToSkip;
        FileInputStream fis = null;
        boolean success = true;

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            listener.onError("Could not open audio file.");
            audioTrack.release();
            // Returns without calling onComplete; the track is released here because the normal
            // cleanup below is never reached.
            return;
        }

        byte[] buffer = new byte[BUFFER_SIZE];
        // For example, a start of 250 ms gives 8000 bytes. skip may skip fewer, and the shortfall
        // is dropped from the read buffers below.
        int bytesFromStart = (int) (BYTES_PER_MILLISECOND * startTimeMS);
        if (startTimeMS > 0) {
            try {
                bytesToSkip = bytesFromStart - (int) fis.skip(bytesFromStart);
            } catch (IOException e1) {
                bytesToSkip = 0;
                e1.printStackTrace();
            }
        } else {
            bytesToSkip = 0;
        }

        int bytesTillEnd = 0;
        // An endTime of -1 removes the end limit.
        if (endTimeMS == -1) {
            bytesTillEnd = Integer.MAX_VALUE;
        } else {
            bytesTillEnd = (int) (BYTES_PER_MILLISECOND * endTimeMS);
        }
        try {
            // count tracks the absolute file offset of audio written so far, so it compares
            // directly with bytesTillEnd.
            count = bytesFromStart;
            int bytesRead = fis.read(buffer);
            audioTrack.play();
            while (bytesRead != -1) {
                // The whole buffer is still inside the unskipped start region.
                if (bytesToSkip >= bytesRead) {
                    bytesToSkip -= bytesRead;
                } else {
                    int validBytes = bytesRead - bytesToSkip;
                    int tmpCount = count + validBytes;
                    // Only the bytes up to the end offset are written. For example, with count
                    // 156000, validBytes 8192 and an end of 160000 (5000 ms), 4000 bytes are
                    // written.
                    if (tmpCount >= bytesTillEnd) {
                        audioTrack.write(buffer, bytesToSkip, bytesTillEnd - count);
                        break;
                    } else {
                        count = tmpCount;
                        audioTrack.write(buffer, bytesToSkip, validBytes);
                        bytesToSkip = 0;
                    }
                }
                bytesRead = fis.read(buffer);
            }
        } catch (IOException e) {
            // On a read error, onComplete is not called, but the track and stream are still
            // stopped, released and closed.
            success = false;
            listener.onError("Error streaming audio.");
        }

        audioTrack.stop();
        audioTrack.release();

        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (success) {
            listener.onComplete(null);
        }
    }
}
