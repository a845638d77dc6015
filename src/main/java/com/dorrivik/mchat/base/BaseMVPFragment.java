/*
 * Fragment base for MVP screens. It inflates the subclass layout, creates the presenter, lets the
 * subclass set up widgets, and binds views with ButterKnife. Its root view consumes every touch so
 * taps do not fall through to fragments stacked beneath it. The navigation helpers forward to the
 * host cast to BaseFrameActivity, and any failure there is only printed. onDestroy detaches the
 * presenter and releases the binding.
 */
package com.dorrivik.mchat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.mchat.utils.ToastUtils;

public abstract class BaseMVPFragment<V extends IBaseView, P extends IBasePresenter<V>> extends Fragment implements IBaseDelegate<V, P>,View.OnTouchListener{
    protected P mPresenter;
    private View view;
    private BaseActivity mActivity;
    private Unbinder bind;

    protected abstract int setContentView4ResId();

    protected abstract void initWidgets(View view, Bundle savedInstanceState);

    protected   BaseActivity getHoldingActivity(){

        return  mActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws.
        mActivity= (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // A second binding. Its Unbinder is discarded, so only the one from onCreateView is
        // released.
        ButterKnife.bind(this, view);
        //屏蔽父类的Fragment的点击事件，防止穿透
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root so it reaches no view or fragment underneath.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setContentView4ResId(), container, false);
        mPresenter = createPresenter();
        // initWidgets runs before the binding below, so ButterKnife fields are assigned only after
        // it returns.
        initWidgets(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        return view;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        view =null;
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        bind.unbind();
    }


    public void  showToast(String msg, boolean toast){
        ToastUtils.show(mActivity, msg, toast);
    }
    protected void addFragment(BaseMVPFragment fragment) {
        // Any exception, including a failed cast when the host is not a BaseFrameActivity, is
        // caught and printed, and the call then has no effect.
        try{
            if(fragment!=null){
                ((BaseFrameActivity) mActivity).addFragment(fragment);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void replaceFragment(BaseMVPFragment fragment) {
        try{
            if(fragment!=null){
                ((BaseFrameActivity)mActivity).replaceFragment(fragment);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void removeFragment() {
        try{
            ((BaseFrameActivity)mActivity).removeFragment();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
