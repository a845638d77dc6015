package com.dorrivik.mchat.yellow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers for the yellow-page and supply tests: sheets, results of started screens, files to upload. */
public final class Ui {
    private Ui() {
    }

    /** Taps the row with that text in the latest dialog (the app's ActionSheetDialog). */
    public static void tapSheet(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view showing exactly that text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the activity's latest started-for-result screen with RESULT_OK and the data. */
    public static void answer(Activity activity, Intent data) {
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the "+" cell of an ImageShowPickerView and answers the photo picker it opens with the given files. */
    public static void pickPictures(Activity activity, View picker, String... paths) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 1000, picker.getMeasuredHeight());
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker).getChildAt(0);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        answer(activity, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Arrays.asList(paths))));
    }

    /** A small JPEG-named file on disk, as a picker would hand over. */
    public static String picture(String name) {
        try {
            File file = File.createTempFile(name, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
