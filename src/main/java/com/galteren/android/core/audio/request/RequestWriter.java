/*
 * Serializes a recognizer request as a binary stream: one header record, any number of timestamped
 * audio blocks, and an end marker, each introduced by an 8-byte marker from RequestBase. Numbers
 * are written big-endian as ByteBuffer produces them, and strings and byte arrays are prefixed
 * with their 4-byte length. The writer keeps no state beyond the stream, so the order of request,
 * data and close calls is up to the caller.
 */
package com.galteren.android.core.audio.request;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class RequestWriter extends RequestBase {

    OutputStream outp;

    public RequestWriter(OutputStream outp) {
        this.outp = outp;
    }

    public void request(String nativeLanguage, int accountID, int sessiontTypeID, 
            int dialogID,  int dialogLineID, long sessionTimestamp, long lineTimestamp, 
            String ipAddress, String os, boolean transcript, boolean translation, 
            int gain, int previousAudioLevelCount, int previousAverageVoiceLevel) throws IOException {
        writeMagic(HEAD);
        write(nativeLanguage);
        write(accountID);
        write(sessiontTypeID);
        write(dialogID);
        write(dialogLineID);
        write(sessionTimestamp);
        write(lineTimestamp);
        write(ipAddress);
        write(os);
        // Booleans are sent as 4-byte ints, 1 or 0.
        write(transcript?1:0);
        write(translation?1:0);
        write(gain);
        write(previousAudioLevelCount);
        write(previousAverageVoiceLevel);
    }
    
    public void data(long timestamp, byte[] data) throws IOException {
        writeMagic(DATA);
        // The 8 is the size of the long timestamp written next.
        write(8); // header size in bytes
        write(timestamp);
        write(data);
    }
    public void close() throws IOException {
        writeMagic(EOF);
        // Closing the writer also closes the wrapped stream.
        outp.close();
    }
    
    private void writeMagic(long value) throws IOException {
        write(value);
    }

    private void write(byte[] value) throws IOException {
        writeBytes(value);
    }
    
    private void write(String value) throws IOException {
       // getBytes uses the platform default charset; "en" is written as 00 00 00 02 followed by
       // its two bytes.
       byte[] bytes = value.getBytes();
       write(bytes);
    }

    private void write(int value) throws IOException {
        // ByteBuffer defaults to big-endian, so 1 is written as 00 00 00 01.
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();
        outp.write(b);
    }

    private void write(long value) throws IOException {
        byte[] b = ByteBuffer.allocate(8).putLong(value).array();
        outp.write(b);
    }

    private void writeBytes(byte[] bs) throws IOException {
        write(bs.length);
        outp.write(bs);
    }
}
