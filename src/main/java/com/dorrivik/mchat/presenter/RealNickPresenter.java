/*
 * Serves one view with three kinds of listing: a search by type and name through RealNickModel, a
 * yellow-page query by industry and area through YellowPagerModel, and yellow-page searches by
 * field or keyword, with load-more variants, through SearchYellowPagerModel. The plain query and
 * the first page of a search both reach the view through onGetYellowPagerListSuccess, and failures
 * from both go through onGetYellowPagerListFailed. Load-more pages use a separate view method. All
 * relays are skipped after detachView.
 */
package com.dorrivik.mchat.presenter;

import android.content.Context;

import com.dorrivik.mchat.base.IBasePresenter;
import com.dorrivik.mchat.bean.httpbean.RealNickModleBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.model.RealNickModel;
import com.dorrivik.mchat.model.SearchYellowPagerModel;
import com.dorrivik.mchat.model.YellowPagerModel;
import com.dorrivik.mchat.view.IRealNickModleView;

import java.util.List;

public class RealNickPresenter implements IBasePresenter<IRealNickModleView>, YellowPagerModel.YellowPagerListener, SearchYellowPagerModel.SearchYellowPagerListener {
    private RealNickModel mModel;
    private IRealNickModleView mView;

    private YellowPagerModel yellowPagerModel;
    private SearchYellowPagerModel searchYellowPagerModel;

    public RealNickPresenter(IRealNickModleView view) {
        attachView(view);
        // RealNickModel takes this presenter, but no listener interface of it is implemented;
        // onGetRealNickModleListSuccess and onGetRealNickModleListFailed are plain public methods.
        mModel = new RealNickModel(this);

        yellowPagerModel = new YellowPagerModel(this);
        searchYellowPagerModel = new SearchYellowPagerModel(this);
    }

    /**
     * Argument order here is typeId, pageSize, pageNo, while the yellow-page methods take pageNo
     * before pageSize; swapping them still compiles because both are ints.
     */
    public void getSearchModleList(Context context, int typeId, int pageSize, int pageNo, String name) {
        mModel.getSearchModleList(context, typeId, pageSize, pageNo, name);
    }

    //黄页查询
    public void getyellowPager(Context context, int pageNo, int pageSize, int industryId, int areaId) {
        yellowPagerModel.getyellowPager(context, pageNo, pageSize, industryId, areaId);
    }

    //搜索查黄页
    public void getListPager(Context context, int pageNo, int pageSize, String area, String compName, String address, String industry) {
        searchYellowPagerModel.getSearchYellowPager(context, pageNo, pageSize, area, compName, address, industry);
    }

    /**
     * Takes the same fields as getListPager but sends them to the model's load-more variant; the
     * listener's onLoadMore callback is what reaches onLoadMoreSuccess on the view.
     */
    public void getListPagerLoadMore(Context context, int pageNo, int pageSize, String area, String compName, String address, String industry) {
        searchYellowPagerModel.getSearchYellowPagerLoadMore(context, pageNo, pageSize, area, compName, address, industry);
    }
     //关键字查黄页
    public void getSearchkeyWords(Context context, int pageNo, int pageSize, String keyWords) {
        searchYellowPagerModel.getSearchkeyWords(context, pageNo, pageSize, keyWords);
    }
     //关键字查更多
    public void getSearchkeyWordsLoadMore(Context context, int pageNo, int pageSize, String keyWords) {
        searchYellowPagerModel.getSearchkeyWordsLoadMore(context, pageNo, pageSize, keyWords);
    }


    public void onGetRealNickModleListSuccess(List<RealNickModleBean.DataList> list) {
        if (mView != null) mView.onGetRealNickModleListSuccess(list);
    }

    public void onGetRealNickModleListFailed(String msg) {
        if (mView != null) mView.onGetRealNickModleListFailed(msg);
    }

    @Override
    public void attachView(IRealNickModleView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void onGetYellowPagerSuccess(List<YellowPageBean.DataList> list) {
        if (mView != null) mView.onGetYellowPagerListSuccess(list);
    }

    @Override
    public void onGetYellowPagerFailed(String msg) {
        if (mView != null) mView.onGetYellowPagerListFailed(msg);
    }

    @Override
    public void onGetSearchYellowPagerSuccess(List<YellowPageBean.DataList> list) {
        // Shares the view method with onGetYellowPagerSuccess, so the view cannot tell a search
        // result from a plain industry and area query.
        if (mView != null) mView.onGetYellowPagerListSuccess(list);
    }

    @Override
    public void onLoadMore(List<YellowPageBean.DataList> list) {
        if (mView != null) mView.onLoadMoreSuccess(list);
    }

    @Override
    public void onGetSearchYellowPagerFailed(String errMsg) {
        if (mView != null) mView.onGetYellowPagerListFailed(errMsg);
    }
}
