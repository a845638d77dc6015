// Stand-in for com.yancy.gallerypick (not served): opens a gallery of the device's images (newest first, thumbnails
// through the configured ImageLoader) with an optional camera cell, and reports the chosen paths to the callback.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static final int COLUMNS = 3;
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(final Activity activity) {
        final IHandlerCallBack callBack = config.iHandlerCallBack;
        callBack.onStart();
        final List<String> images = queryImages(activity);
        final List<String> selected = new ArrayList<>();
        final int offset = config.showCamera ? 1 : 0;
        final int cellSize = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(activity);
        grid.setNumColumns(COLUMNS);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + offset;
            }

            @Override
            public Object getItem(int position) {
                return position < offset ? null : images.get(position - offset);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView == null ? new ImageView(activity) : (ImageView) convertView;
                cell.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (position < offset) {
                    cell.setImageResource(android.R.drawable.ic_menu_camera);
                    cell.setPadding(0, 0, 0, 0);
                    return cell;
                }
                String path = images.get(position - offset);
                boolean checked = selected.contains(path);
                int border = checked ? cellSize / 20 : 0;
                cell.setPadding(border, border, border, border);
                cell.setBackgroundColor(checked ? 0xFF2196F3 : 0);
                config.imageLoader.displayImage(activity, path, cell, cellSize, cellSize);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(grid)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.onCancel();
                        callBack.onFinish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                        callBack.onFinish();
                    }
                });
        if (config.multiSelect) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(callBack, selected);
                }
            });
        }
        final AlertDialog dialog = builder.show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < offset) {
                    dialog.dismiss();
                    openCamera(activity);
                    return;
                }
                String path = images.get(position - offset);
                if (!config.multiSelect) {
                    dialog.dismiss();
                    deliver(callBack, Collections.singletonList(path));
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < config.maxSize) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private static void deliver(IHandlerCallBack callBack, List<String> paths) {
        if (paths.isEmpty()) {
            callBack.onCancel();
        } else {
            callBack.onSuccess(new ArrayList<>(paths));
        }
        callBack.onFinish();
    }

    private static List<String> queryImages(Context context) {
        List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    private void openCamera(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(new CameraFragment(), CameraFragment.TAG).commit();
        fm.executePendingTransactions();
    }

    /** Takes one picture into filePath (under external storage) and reports it; a camera result needs a fragment. */
    public static class CameraFragment extends Fragment {
        static final String TAG = "GalleryPickCamera";
        private static final int TAKE_PICTURE = 1;
        private static final String STATE_FILE = "file";
        private File file;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GalleryConfig config = INSTANCE.config;
            if (savedInstanceState != null) {
                file = (File) savedInstanceState.getSerializable(STATE_FILE);
                return;
            }
            try {
                File dir = new File(Environment.getExternalStorageDirectory(), config.filePath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IllegalStateException("cannot create " + dir);
                }
                file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), config.provider, file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, TAKE_PICTURE);
            } catch (RuntimeException e) {
                config.iHandlerCallBack.onError();
                config.iHandlerCallBack.onFinish();
                remove();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable(STATE_FILE, file);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (INSTANCE.config == null) {
                remove();
                return;
            }
            IHandlerCallBack callBack = INSTANCE.config.iHandlerCallBack;
            if (resultCode == Activity.RESULT_OK && file.isFile()) {
                callBack.onSuccess(new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
            } else {
                callBack.onCancel();
            }
            callBack.onFinish();
            remove();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
