// Stand-in for the rylib wallet library (not served): base of the wallet screens. The wallet entry passes
// "userId" and "thirdToken" extras; they stay with the library for the screens opened after it, as does the
// application (for the replies' messages). initData is handed the screen's extras, where the screens read what their
// openers put.
package com.velnetor.rylib.wallet.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velnetor.rylib.R;
import com.velnetor.rylib.c.a;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.widget.TitleBar;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected static String userId = "";
    protected static String thirdToken = "";
    static Context application;

    protected Context context;
    protected TitleBar titleBar;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        application = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("userId")) {
            userId = extras.getString("userId");
            thirdToken = extras.getString("thirdToken");
        }
        setContentView(getLayoutId());
        initView();
        initListener();
        initData(extras);
    }

    /** Waits for the wallet server to store what the screen sends, shows its answer and closes once it is stored. */
    BaseHttpCallBack<BaseResponse> storeThenClose() {
        a.getInstance().dialogLoading(context, getString(R.string.waiting));
        return new BaseHttpCallBack<BaseResponse>() {
            @Override
            public void onBZSuccess(BaseResponse entity) {
                ToastUtil.showToast(context, entity.respmsg);
                finish();
            }

            @Override
            public void onBZError(HttpResponse response) {
            }

            @Override
            public void onFinish() {
                a.getInstance().dialogDissmiss();
            }
        };
    }
}
