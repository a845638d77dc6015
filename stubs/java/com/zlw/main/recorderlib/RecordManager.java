// Stand-in for ZlwAudioRecorder (not served): the app's entry point to the recorder; recordings go to the "Record"
// folder of external storage.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

/**
 * Singleton passing listeners, config and start/stop to one RecordHelper; it logs only after init
 * enables it.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();
    private final RecordHelper helper = new RecordHelper();
    private RecordConfig config = new RecordConfig();
    private boolean showLog;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * The application is ignored in this stub, unlike the library, which keeps it to run its
     * recording service.
     */
    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        helper.setRecordStateListener(listener);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        helper.setRecordResultListener(listener);
    }

    public void start() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Record");
        if (showLog) {
            Log.i(TAG, "start recording into " + dir);
        }
        helper.start(dir, config);
    }

    public void stop() {
        if (showLog) {
            Log.i(TAG, "stop recording, state " + helper.getState());
        }
        helper.stop();
    }
}
