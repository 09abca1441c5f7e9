/*
 * Plain stand-in for the SUD resampler (tech.sud.mgp.hello.resample.AVSampleFormat): the sample
 * formats passed to Resample.init by ordinal. Only 16-bit signed samples are used.
 */
package tech.sud.mgp.hello.resample;

public enum AVSampleFormat {
    AV_SAMPLE_FMT_S16
}
