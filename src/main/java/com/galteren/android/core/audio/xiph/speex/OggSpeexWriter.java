package com.galteren.android.core.audio.xiph.speex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes Speex packets into an Ogg stream (.spx): a Speex header page, a comment page, then audio
 * pages of up to PACKETS_PER_PAGE packets, the last one flagged end of stream.
 */
public class OggSpeexWriter {
    private static final int PACKETS_PER_PAGE = 50;
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            }
            CRC_TABLE[i] = r;
        }
    }

    private final int mode;
    private final int sampleRate;
    private final int channels;
    private final int nframes;
    private final boolean vbr;
    private final int serial = (int) System.nanoTime();
    private OutputStream out;
    private int pageCount;
    private long granulePos;
    private final ByteArrayOutputStream pageData = new ByteArrayOutputStream();
    private final ByteArrayOutputStream segments = new ByteArrayOutputStream();
    private int packetCount;

    public OggSpeexWriter(int mode, int sampleRate, int channels, int nframes, boolean vbr) {
        this.mode = mode;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.nframes = nframes;
        this.vbr = vbr;
    }

    public void open(File file) throws IOException {
        file.delete();
        out = new FileOutputStream(file);
    }

    /**
     * Writes the Speex identification header and the comment header, each on its own page.
     */
    public void writeHeader(String comment) throws IOException {
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        h.write("Speex   ".getBytes("US-ASCII"));
        byte[] version = new byte[20];
        byte[] v = "speex-1.2".getBytes("US-ASCII");
        System.arraycopy(v, 0, version, 0, v.length);
        h.write(version);
        int[] fields = {1, 80, sampleRate, mode, 4, channels, -1, frameSize(), vbr ? 1 : 0, nframes, 0, 0, 0};
        for (int f : fields) {
            writeInt(h, f);
        }
        addPacket(h.toByteArray());
        flushPage(2);

        ByteArrayOutputStream c = new ByteArrayOutputStream();
        byte[] vendor = comment.getBytes("UTF-8");
        writeInt(c, vendor.length);
        c.write(vendor);
        writeInt(c, 0);
        addPacket(c.toByteArray());
        flushPage(0);
    }

    public void writePacket(byte[] data, int offset, int len) throws IOException {
        byte[] packet = new byte[len];
        System.arraycopy(data, offset, packet, 0, len);
        addPacket(packet);
        granulePos += (long) frameSize() * nframes;
        if (++packetCount >= PACKETS_PER_PAGE) {
            flushPage(0);
        }
    }

    public void close() throws IOException {
        flushPage(4);
        out.close();
    }

    private int frameSize() {
        return mode == 0 ? 160 : mode == 1 ? 320 : 640;
    }

    private void addPacket(byte[] packet) {
        int len = packet.length;
        while (len >= 255) {
            segments.write(255);
            len -= 255;
        }
        segments.write(len);
        pageData.write(packet, 0, packet.length);
    }

    private void flushPage(int flags) throws IOException {
        byte[] seg = segments.toByteArray();
        byte[] body = pageData.toByteArray();
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write("OggS".getBytes("US-ASCII"));
        p.write(0);
        p.write(flags);
        long granule = pageCount < 2 ? 0 : granulePos;
        writeInt(p, (int) granule);
        writeInt(p, (int) (granule >>> 32));
        writeInt(p, serial);
        writeInt(p, pageCount++);
        writeInt(p, 0);
        p.write(seg.length);
        p.write(seg);
        p.write(body);
        byte[] page = p.toByteArray();
        int crc = 0;
        for (byte b : page) {
            crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) ^ b) & 0xff];
        }
        page[22] = (byte) crc;
        page[23] = (byte) (crc >>> 8);
        page[24] = (byte) (crc >>> 16);
        page[25] = (byte) (crc >>> 24);
        out.write(page);
        segments.reset();
        pageData.reset();
        packetCount = 0;
    }

    private static void writeInt(OutputStream os, int value) throws IOException {
        os.write(value);
        os.write(value >>> 8);
        os.write(value >>> 16);
        os.write(value >>> 24);
    }
}
