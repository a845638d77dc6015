// Stand-in for EZVIZ EZUIKit (not served): the camera player view. No camera is reachable from this machine, so
// asking it to play reports "no device" through the callback (main thread) and leaves it stopped.
package com.ezvizuikit.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Calendar;

public class EZUIPlayer extends RelativeLayout {
    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EZUIPlayerCallBack callBack;
    private View loadingView;
    private String url;
    private int status = STATUS_INIT;

    public EZUIPlayer(Context context) {
        super(context);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) removeView(loadingView);
        loadingView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The URL is kept but never read, so it makes no difference which camera is asked for. Of the
     * callbacks, only onPlayFail is ever called.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void startPlay() {
        status = STATUS_START;
        if (loadingView != null) loadingView.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != STATUS_START) return;
                status = STATUS_STOP;
                if (loadingView != null) loadingView.setVisibility(GONE);
                if (callBack != null) callBack.onPlayFail(new EZUIError(EZUIError.UE_ERROR_NO_DEVICE));
            }
        });
    }

    public void stopPlay() {
        status = STATUS_STOP;
        if (loadingView != null) loadingView.setVisibility(GONE);
    }

    public int getStatus() {
        return status;
    }

    public void releasePlayer() {
        stopPlay();
        callBack = null;
        handler.removeCallbacksAndMessages(null);
    }
}
