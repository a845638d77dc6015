package com.dorrivik.mchat.new_ui.mssage_bottom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.mchat.R;

/**
 * Chat camera screen: the "feature" extra asks for a photo (257) or a video (258), which would come
 * back as result 1101 / 1102 with the uploaded file's "url". This device has no camera, so the
 * screen says so and closes with RESULT_CANCELED, which sends nothing.
 */
public class CaptureActivity extends Activity {
    private static final int FEATURE_VIDEO = 258;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_capture);
        setResult(RESULT_CANCELED);
        boolean video = getIntent().getIntExtra("feature", 0) == FEATURE_VIDEO;
        TextView tvTitle = (TextView) findViewById(R.id.tv_chat_capture_title);
        tvTitle.setText(video ? "录像" : "拍照");
        findViewById(R.id.btn_chat_capture_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
