package com.dorrivik.mchat.app_;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.listener.IMReceiveMessageListener;
import com.dorrivik.mchat.listener.MyConnectionStatusListener;
import com.dorrivik.mchat.listener.MyTextMessageItemProvider;
import com.dorrivik.mchat.model.MyPlugin;
import com.dorrivik.mchat.model.MyPlugin1;
import com.dorrivik.mchat.model.MyPlugin2;
import com.dorrivik.mchat.model.MyPlugin3;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The Application: push, the IM listeners, the conversation plus-menu entries and the shared Glide options.
 */
public class ECApp extends Application {
    private static ECApp instance;

    public static ECApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * Images that fill their view (logos, banners, pictures): cropped to the view, cached, placeholder while loading.
     */
    public static RequestOptions getGlideOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_normal_bg)
                .error(R.mipmap.ic_normal_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Icons and head images: shown as they are, with the placeholder while loading or on failure.
     */
    public static RequestOptions getGlidePlaceHolder() {
        return new RequestOptions()
                .placeholder(R.mipmap.ic_normal_bg)
                .error(R.mipmap.ic_normal_bg);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        RongIMClient.setOnReceiveMessageListener(new IMReceiveMessageListener());
        RongIMClient.setConnectionStatusListener(new MyConnectionStatusListener(this));
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        RongExtension.setPluginModules(new MyPlugin(), new MyPlugin1(), new MyPlugin2(), new MyPlugin3());
    }
}
