/*
 * Records 16 kHz mono 16-bit PCM from the microphone with AudioRecord. A writer thread saves the
 * raw bytes to the given file and encodes whole frames with Speex into an Ogg file of the same
 * name ending in .spx. stop clears the recording flag, so the writer drains the source, closes
 * both files, releases the recorder and encoder, and starts a thread that uploads the .spx file
 * through LinePoster and hands the result to the StatusListener. A shared cancel flag, read by
 * both threads, suppresses draining and reporting. The volume listener gets the magnitude of the
 * last byte of each read.
 */
package com.galteren.android.core.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.audio.request.LinePoster;
import com.galteren.android.core.audio.request.RequestWriter;
import com.galteren.android.core.audio.xiph.speex.OggSpeexWriter;
import com.galteren.android.core.util.GA;
import com.galteren.android.speex.SpeexJNI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;

public class Recorder {

    private StatusListener listener;
    private int dialogId;
    private int lineId;
    private long sessionTime;
    private int accountId;
    private String userLang;
    private boolean recording = true;
    private boolean cancel = false;
    private LinePoster poster = null;
    private String uploadUrl = null;
    private VolumeListener volumeListener = null;
    public static final int SAMPLERATE = 16000;
    private static final int CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    public static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Platform minimum buffer for these settings; the AudioRecord is given twice this size.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(
            SAMPLERATE, CHANNELS, ENCODING);

    private AudioRecord audioRecord;
    private SpeexJNI speex;

    private File file;
    private File oggFile;

    Recorder(int dialogId, int lineId, long sessionTime, int accountId, String userLang, String uploadUrl) throws Exception {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATE, CHANNELS, ENCODING, BUFFER_SIZE * 2);
        this.speex = initSpeex();
        this.dialogId = dialogId;
        this.lineId = lineId;
        this.sessionTime = sessionTime;
        this.accountId = accountId;
        this.userLang = userLang;
        this.uploadUrl = uploadUrl;
    }

    boolean isInitialized() {
        return audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    /**
     * Call only after isInitialized returns true; recording starts before the writer thread so its
     * first read has a running source.
     */
    void start(File file, StatusListener listener) {
        this.listener = listener;
        this.file = file;

        audioRecord.startRecording();
        writer.start();
    }

    /**
     * Only clears the flag and stops AudioRecord; the writer thread drains what is left and
     * finishes the files. With cancel set, onCancel runs here on the caller's thread.
     */
    public void stop(boolean cancel) {
        recording = false;
        this.cancel = cancel;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
        }

        if (cancel) {
            if (poster != null) {
                poster.cancel();
            }
            listener.onCancel();
        }
    }

    /**
     * Called by the writer either at its normal end or through error, releasing the recorder and
     * the native encoder.
     */
    private void close() {
        audioRecord.release();
        audioRecord = null;
        speex.term();
        speex = null;
    }

    Thread writer = new Thread() {
        @SuppressWarnings("resource")
        public void run() {

            OggSpeexWriter oggWriter = null;
            try {
                oggWriter = initOggWriter();
            } catch (IOException e) {
                e.printStackTrace();
                error("Could not initialize ogg speex writer.");
                return;
            }

            FileOutputStream os;
            try {
                os = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                error("Could not write to audio file");
                return;
            }

            HttpURLConnection urlConnection = null;
            RequestWriter writer = null;
            boolean networkWriterActive = false;
            boolean connectionActive = false;


            // speexData holds one frame of 16-bit samples as bytes. data is twice that size, so a
            // read of up to one frame still fits after a partial frame; for example, a frame size
            // of 320 gives 640 and 1280 bytes.
            byte[] speexData = new byte[speex.getFrameSize() * 2];
            byte[] data = new byte[speexData.length * 2];
            int dataIndex = 0;
            int bytesRead = 0;
            int bytesTotal = 0;
            Exception readException = null;

            GA.startSpeedTracking("RecordEncodeUpload");

            try {
                // After stop, the loop keeps reading until a read returns nothing, so buffered
                // audio is not lost, unless the recording was cancelled.
                while (recording || (bytesRead > 0 && !cancel)) {
                    bytesRead = audioRecord.read(data, dataIndex, speexData.length);
                    bytesTotal += bytesRead;

                    if (bytesRead > 0) {
                        // The raw PCM goes to the file as read, independent of the Speex framing
                        // below.
                        os.write(data, dataIndex, bytesRead);

                        // The last byte of the chunk, not a whole sample, is used as the volume
                        // reading.
                        updateVolumeIndicator(data[bytesRead + dataIndex - 1]);

                        // handle new data
                        dataIndex += bytesRead;

                        // For example, with a 640-byte frame and 900 bytes buffered, the first 640
                        // are encoded and the remaining 260 move to the front.
                        if (dataIndex >= speexData.length) {
                            System.arraycopy(data, 0, speexData, 0, speexData.length);
                            boolean result = encodeAndWriteSpeex(speexData, oggWriter, writer);
                            if (!result) {
                                networkWriterActive = false;
                                writer = null;
                            }
                            System.arraycopy(data, speexData.length, data, 0, dataIndex - speexData.length);
                            dataIndex -= speexData.length;

                        }
                    }
                }

                // handle whatever left in the buffer
                if (dataIndex > 0) {
                    System.arraycopy(data, 0, speexData, 0, dataIndex);
                    Arrays.fill(speexData, dataIndex, speexData.length, (byte) 0);
                    boolean result = encodeAndWriteSpeex(speexData, oggWriter, writer);
                    if (!result) {
                        networkWriterActive = false;
                        writer = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                readException = e;
            }

            // Both files are closed before the upload, so the poster reads a complete Ogg file.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (oggWriter != null) {
                try {
                    oggWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (networkWriterActive) {

                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connectionActive) {

                try {
                    int resp = urlConnection.getResponseCode();
                    String respMsg = urlConnection.getResponseMessage();
                } catch (Exception e) {

                }

                try {
                    InputStream is = urlConnection.getInputStream();
                    int ch = is.read();
                    StringBuffer sb = new StringBuffer(256);
                    while (ch != -1) {
                        sb.append((char) ch);
                        ch = is.read();
                    }
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    InputStream is = urlConnection.getErrorStream();
                    int ch = is.read();
                    StringBuffer sb = new StringBuffer(256);
                    while (ch != -1) {
                        sb.append((char) ch);
                        ch = is.read();
                    }
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                urlConnection.disconnect();
            }

            // Ends the timing started before the loop, labelled with the total of the counts
            // returned by the reads.
            GA.stopSpeedTracking("Recognizer", "RecordEncodeUpload", bytesTotal + " bytes");

            // Only a read loop without an IOException releases resources and starts the upload,
            // and a cancelled recording skips the upload; otherwise error releases resources and
            // reports.
            if (readException == null) {
                close();
                if (!cancel) {
                    postThread.start();
                }
            } else {
                error("Problem reading audio.");
            }
        }
    };

    /**
     * Sends the .spx file and passes the result on unchanged, null included, unless the recording
     * was cancelled.
     */
    private Thread postThread = new Thread() {
        public void run() {
            poster = new LinePoster(oggFile, uploadUrl, sessionTime, accountId, userLang);
            SpeakResult result = poster.post(dialogId, lineId);
            if (!cancel) {
                listener.onComplete(result);
            }
        }
    };

    private void error(String message) {
        close();
        listener.onError(message);
    }

    /**
     * A released recorder reports as stopped.
     */
    int getState() {
        return audioRecord == null ? AudioRecord.RECORDSTATE_STOPPED : audioRecord.getRecordingState();
    }

    void setVolumeListener(VolumeListener vl) {
        volumeListener = vl;
    }

    private void updateVolumeIndicator(byte lastByteRead) {
        if (volumeListener != null) {
            volumeListener.volumeChanged(Math.abs(lastByteRead));
        }
    }

    /**
     * Deletes only the .spx output, not the raw file. oggFile is set when the writer thread
     * starts, so this call needs to follow start.
     */
    public void cleanup() {
        oggFile.delete();
    }

    /**
     * Encodes one full frame and appends it as a single Ogg packet; a write IOException ends the
     * read loop and leads to an error report.
     */
    private boolean encodeAndWriteSpeex(byte[] rawData, OggSpeexWriter writer, RequestWriter requestWriter) throws IOException {

        byte[] encoded = speex.encode(rawData);
        writer.writePacket(encoded, 0, encoded.length);

        return true;
    }

    private OggSpeexWriter initOggWriter() throws IOException {
        // For example, /x/rec.ogg becomes /x/rec.spx, and a path with no dot just gets .spx
        // appended.
        OggSpeexWriter oggWriter = new OggSpeexWriter(1, SAMPLERATE, 1, 1, true);

        // replace the file extension with .spx
        String fileName = file.getAbsolutePath();
        int suffixIdx = fileName.lastIndexOf('.');
        if (suffixIdx != -1) {
            fileName = fileName.substring(0, suffixIdx);
        }
        fileName += ".spx";
        oggFile = new File(fileName);
        oggWriter.open(oggFile);
        oggWriter.writeHeader("ExampleVendor");
        return oggWriter;
    }

    private SpeexJNI initSpeex() {
        SpeexJNI speex = new SpeexJNI();
        speex.init(10);
        return speex;
    }

}
