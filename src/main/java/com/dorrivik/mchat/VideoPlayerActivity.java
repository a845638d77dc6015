package com.dorrivik.mchat;

import android.os.Bundle;
import android.view.View;

import com.dorrivik.mchat.base.BaseActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays one video, a chat attachment or a banner/activity video, given as a URL or local path in the "uri"
 * extra. Playback starts at once and stops when the screen is left.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        JzvdStd player = findViewById(R.id.videoplayer);
        player.setUp(getIntent().getStringExtra("uri"), "", Jzvd.SCREEN_WINDOW_NORMAL);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
