/*
 * Displays one image, whose URL comes from the fragment arguments, in a zoomable PhotoView filled
 * by Glide. It uses no presenter.
 */
package com.dorrivik.mchat.fragment.tab;

import android.os.Bundle;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.base.IBasePresenter;

/**
 * 图片拉伸
 */
public class ImageFragment extends BaseMVPFragment {

    private static final String URL = "url";

    /**
     * initWidgets reads the URL back from the arguments, so instances must be built through this
     * factory.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.layout_zoomimage;
    }

    @Override
    public IBasePresenter createPresenter() {
        // Returns null because the fragment has no presenter logic.
        return null;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {

        String url = getArguments().getString(URL);

        PhotoView photoView = view.findViewById(R.id.zoom_image);
        // Zoom is switched on before the image is loaded.
        photoView.enable();

        Glide.with(photoView.getContext())
                .load(url)
                .into(photoView);
    }


}
