// Stand-in for ZlwAudioRecorder (not served): records the microphone with MediaRecorder into the record folder.
package com.zlw.main.recorderlib.recorder;

import android.media.MediaRecorder;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHelper {
    /**
     * The library's RecordState also has PAUSE and STOP, with pause and resume calls; this stub
     * has only these three states and no pause.
     */
    public enum RecordState {
        IDLE, RECORDING, FINISH
    }

    private MediaRecorder recorder;
    private File file;
    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setRecordResultListener(RecordResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void start(File dir, RecordConfig config) {
        if (state == RecordState.RECORDING) {
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            error("cannot create " + dir);
            return;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        file = new File(dir, "record_" + name + config.getFormat().extension);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(config.getFormat().outputFormat);
            recorder.setAudioEncoder(config.getFormat().audioEncoder);
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setAudioEncodingBitRate(config.getSampleRate() * config.getBitsPerSample());
            recorder.setAudioChannels(1);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            error("cannot start recording: " + e);
            return;
        }
        changeState(RecordState.RECORDING);
    }

    public void stop() {
        if (state != RecordState.RECORDING) {
            return;
        }
        boolean stopped;
        try {
            recorder.stop();
            stopped = true;
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        changeState(RecordState.FINISH);
        if (!stopped) {
            file.delete();
            error("recording too short or failed");
        } else if (resultListener != null) {
            resultListener.onResult(file);
        }
        changeState(RecordState.IDLE);
    }

    private void release() {
        recorder.release();
        recorder = null;
    }

    private void changeState(RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void error(String message) {
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }
}
