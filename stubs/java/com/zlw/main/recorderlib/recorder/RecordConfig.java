// Stand-in for ZlwAudioRecorder (not served): format, sample rate and sample width of the recordings.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

public class RecordConfig {
    /**
     * MediaRecorder has no MP3 encoder; MP3 is recorded as AAC in an ADTS stream, which the same players decode.
     */
    public enum RecordFormat {
        MP3(MediaRecorder.OutputFormat.AAC_ADTS, MediaRecorder.AudioEncoder.AAC, ".aac");

        final int outputFormat;
        final int audioEncoder;
        final String extension;

        RecordFormat(int outputFormat, int audioEncoder, String extension) {
            this.outputFormat = outputFormat;
            this.audioEncoder = audioEncoder;
            this.extension = extension;
        }
    }

    private RecordFormat format = RecordFormat.MP3;
    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** Bits per sample of the configured encoding (AudioFormat.ENCODING_PCM_8BIT or _16BIT). */
    public int getBitsPerSample() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }
}
