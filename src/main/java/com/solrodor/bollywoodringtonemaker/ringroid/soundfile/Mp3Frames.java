/*
 * Reads a whole MP3 file into memory and splits it into MPEG audio layer III frames by walking
 * their headers, keeping each frame's offset, length and start time. The constructor does all the
 * parsing. getDuration and write then use only the frames and frameStarts lists, so a cut is
 * always made of whole frames and never copies the ID3 tag or any bytes between frames.
 */
package com.solrodor.bollywoodringtonemaker.ringroid.soundfile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The MPEG audio layer III frames of an MP3 file, each with its place, length and start time,
 * read from the frame headers after any ID3v2 tag.
 */
public class Mp3Frames {
    private static final int[] MPEG1_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

    private final byte[] data;
    private final List<int[]> frames = new ArrayList<>();
    private final List<Double> frameStarts = new ArrayList<>();
    private double duration;

    public Mp3Frames(File file) throws IOException {
        data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        int pos = 0;
        // Example: size bytes 0, 0, 0, 20 put the first frame header at 10 + 20 = 30.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // ID3v2 tag: a 10 byte header, then a size of four 7 bit bytes.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (pos + 4 <= data.length) {
            int header = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
            int version = (header >> 19) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
            int layer = (header >> 17) & 3; // 1: layer III
            int bitrateIndex = (header >> 12) & 15;
            int sampleRateIndex = (header >> 10) & 3;
            // A header is rejected if the 11 sync bits are not all set, or it has a reserved
            // version, another layer, a free or bad bitrate, or a reserved rate. The scan then
            // moves on one byte, so it resyncs after junk, and a file with no headers gives no
            // frames.
            if ((header & 0xffe00000) != 0xffe00000 || version == 1 || layer != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int bitrate = (mpeg1 ? MPEG1_BITRATES : MPEG2_BITRATES)[bitrateIndex] * 1000;
            // MPEG 2 halves and MPEG 2.5 quarters the MPEG 1 rate, so index 0 gives 44100, 22050
            // or 11025 Hz.
            int sampleRate = MPEG1_SAMPLE_RATES[sampleRateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int samples = mpeg1 ? 1152 : 576;
            // Example: MPEG 1 at bitrate index 9 (128 kbit/s), 44100 Hz and no padding gives 1152
            // / 8 * 128000 / 44100 = 417 bytes; the padding bit adds one.
            int length = samples / 8 * bitrate / sampleRate + ((header >> 9) & 1);
            // A last frame cut short by the end of the file is dropped.
            if (pos + length > data.length) {
                break;
            }
            frames.add(new int[]{pos, length});
            frameStarts.add(duration);
            duration += (double) samples / sampleRate;
            pos += length;
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The length in seconds. */
    public double getDuration() {
        return duration;
    }

    /** Writes the frames that start from start up to before end, in seconds, to out. */
    public void write(File out, double start, double end) throws IOException {
        FileOutputStream stream = new FileOutputStream(out);
        try {
            for (int i = 0; i < frames.size(); i++) {
                // Frames are chosen by start time alone, so the last one written may run up to one
                // frame past end.
                if (frameStarts.get(i) >= start && frameStarts.get(i) < end) {
                    stream.write(data, frames.get(i)[0], frames.get(i)[1]);
                }
            }
        } finally {
            stream.close();
        }
    }
}
