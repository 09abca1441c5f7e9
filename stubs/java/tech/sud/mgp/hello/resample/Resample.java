/*
 * Plain stand-in for the SUD resampler (tech.sud.mgp.hello.resample.Resample), written in Java in
 * place of the native one. It converts mono 16-bit little-endian PCM (channel layout 4, format
 * AV_SAMPLE_FMT_S16) from one sample rate to another by linear interpolation. resample() converts
 * a block and returns the output bytes now waiting; read() takes them out.
 */
package tech.sud.mgp.hello.resample;

import java.io.ByteArrayOutputStream;

public class Resample {
    private static final int CH_LAYOUT_MONO = 4;

    private int inRate;
    private int outRate;
    private boolean ready;
    /** Position of the next output sample, in input samples from the start of the next block. */
    private double position;
    /** The last input sample of the previous block, interpolated from at the block's start. */
    private int lastSample;
    private byte[] pending = new byte[0];

    /** Returns 0 on success, -1 for a layout, format or rate it can't convert. */
    public int init(int inChannelLayout, int inSampleFormat, int inSampleRate,
                    int outChannelLayout, int outSampleFormat, int outSampleRate) {
        int s16 = AVSampleFormat.AV_SAMPLE_FMT_S16.ordinal();
        ready = inChannelLayout == CH_LAYOUT_MONO && outChannelLayout == CH_LAYOUT_MONO
                && inSampleFormat == s16 && outSampleFormat == s16 && inSampleRate > 0 && outSampleRate > 0;
        inRate = inSampleRate;
        outRate = outSampleRate;
        position = 0;
        lastSample = 0;
        pending = new byte[0];
        return ready ? 0 : -1;
    }

    /** Converts the first len bytes of input; returns the output bytes waiting to be read. */
    public int resample(byte[] input, int len) {
        if (!ready || input == null || len < 2) {
            return pending.length;
        }
        int count = Math.min(len, input.length) / 2;
        double step = (double) inRate / outRate;
        ByteArrayOutputStream out = new ByteArrayOutputStream(pending.length + (int) (count / step + 2) * 2);
        out.write(pending, 0, pending.length);
        // Sample index -1 is the previous block's last sample.
        while (position < count - 1) {
            int i = (int) Math.floor(position);
            double frac = position - i;
            int a = i < 0 ? lastSample : sample(input, i);
            int b = sample(input, i + 1);
            int v = (int) Math.round(a + (b - a) * frac);
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
            position += step;
        }
        position -= count;
        lastSample = sample(input, count - 1);
        pending = out.toByteArray();
        return pending.length;
    }

    /** Copies up to size waiting bytes into output; returns how many were copied. */
    public int read(byte[] output, int size) {
        int n = Math.max(0, Math.min(Math.min(size, output.length), pending.length));
        n -= n % 2;
        System.arraycopy(pending, 0, output, 0, n);
        byte[] rest = new byte[pending.length - n];
        System.arraycopy(pending, n, rest, 0, rest.length);
        pending = rest;
        return n;
    }

    private static int sample(byte[] data, int index) {
        return (short) ((data[2 * index] & 0xff) | (data[2 * index + 1] << 8));
    }
}
