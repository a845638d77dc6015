/*
 * Runs the yellow-page company search against one remote endpoint, SearchYellowCard, in four
 * variants: a filtered search by area, company name, address and industry, and a keyword search,
 * each with a first-page and a load-more form. Every variant builds its request map through
 * RequestMapUtils, wraps the Retrofit call in a BaseCallback and hands the unpacked YellowPageBean
 * to the listener given at construction. First-page results go to onGetSearchYellowPagerSuccess
 * and load-more results to onLoadMore, so the caller can tell whether to replace or append its
 * list. All four variants report failure through the same onGetSearchYellowPagerFailed.
 */
package com.dorrivik.mchat.model;

import android.content.Context;

import com.dorrivik.mchat.base.IBaseModel;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.bean.httpbean.YellowPageBean;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RequestMapUtils;
import com.dorrivik.mchat.http.RetrofitFactory;

import java.util.List;

import retrofit2.Call;

public class SearchYellowPagerModel implements IBaseModel {

    /**
     * Sole receiver of every outcome; it is dereferenced in each callback without a check, so it
     * must be non-null before any request is made.
     */
    private SearchYellowPagerListener searchYellowPagerListener;


    public SearchYellowPagerModel(SearchYellowPagerListener searchYellowPagerListener){
        this.searchYellowPagerListener=searchYellowPagerListener;
    }



    /**
     * Filtered first-page search; any filter passes through to RequestMapUtils.SearchYellowCard
     * unchanged, with pageNo and pageSize choosing the slice.
     */
    public void getSearchYellowPager(Context context,int pageNo,int pageSize,String area,String compName,String address,String industry){
        Call<HttpBaseBean<YellowPageBean>> call= RetrofitFactory.getInstance(context).
                SearchYellowCard(RequestMapUtils.SearchYellowCard(pageNo,pageSize,area,compName,
                address,industry));
        BaseCallback<YellowPageBean> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<YellowPageBean>() {
            @Override
            public void onSuccess(YellowPageBean yellowPageBean) {
                    // A null payload on the success path is reported as a failure with a fixed
                    // message rather than passed on as an empty list, so the listener never
                    // receives a null bean.
                    if (yellowPageBean!=null){
                        searchYellowPagerListener.onGetSearchYellowPagerSuccess(yellowPageBean.getDataList());
                    }else {
                        searchYellowPagerListener.onGetSearchYellowPagerFailed("获取行业失败");
                    }
            }

            @Override
            public void onFailure(String msg) {
                searchYellowPagerListener.onGetSearchYellowPagerFailed(msg);
            }
        });
    }

    /**
     * Same request as getSearchYellowPager; only the success routing differs, which lets the
     * caller append this page instead of replacing the list.
     */
    public void getSearchYellowPagerLoadMore(Context context,int pageNo,int pageSize,String area,String compName,String address,String industry){
        Call<HttpBaseBean<YellowPageBean>> call= RetrofitFactory.getInstance(context).
                SearchYellowCard(RequestMapUtils.SearchYellowCard(pageNo,pageSize,area,compName,
                        address,industry));
        BaseCallback<YellowPageBean> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<YellowPageBean>() {
            @Override
            public void onSuccess(YellowPageBean yellowPageBean) {
                if (yellowPageBean!=null){
                    searchYellowPagerListener.onLoadMore(yellowPageBean.getDataList());
                }else {
                    // The failure callback is shared with the first-page variants, so a failed
                    // load-more reaches the listener exactly like a failed first page.
                    searchYellowPagerListener.onGetSearchYellowPagerFailed("获取行业失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                searchYellowPagerListener.onGetSearchYellowPagerFailed(msg);
            }
        });
    }

    /**
     * Keyword search uses the same SearchYellowCard endpoint, but builds its parameters with
     * RequestMapUtils.SearchkeyWords, so area, company, address and industry are not sent.
     */
    public void getSearchkeyWords(Context context,int pageNo,int pageSize,String keyWords){
        Call<HttpBaseBean<YellowPageBean>> call= RetrofitFactory.getInstance(context).
                SearchYellowCard(RequestMapUtils.SearchkeyWords(pageNo,pageSize,keyWords));
        BaseCallback<YellowPageBean> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<YellowPageBean>() {
            @Override
            public void onSuccess(YellowPageBean yellowPageBean) {
                if (yellowPageBean!=null){
                    searchYellowPagerListener.onGetSearchYellowPagerSuccess(yellowPageBean.getDataList());
                }else {
                    // The fixed message here is the same one the filtered search uses for an empty
                    // payload.
                    searchYellowPagerListener.onGetSearchYellowPagerFailed("获取行业失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                searchYellowPagerListener.onGetSearchYellowPagerFailed(msg);
            }
        });
    }

    /**
     * Keyword load-more; it mirrors getSearchkeyWords but hands the page to onLoadMore.
     */
    public void getSearchkeyWordsLoadMore(Context context,int pageNo,int pageSize,String keyWords){
        Call<HttpBaseBean<YellowPageBean>> call= RetrofitFactory.getInstance(context).
                SearchYellowCard(RequestMapUtils.SearchkeyWords(pageNo,pageSize,keyWords));
        BaseCallback<YellowPageBean> baseCallback=new BaseCallback<>(call);
        baseCallback.handleResponse(new BaseCallback.ResponseListener<YellowPageBean>() {
            @Override
            public void onSuccess(YellowPageBean yellowPageBean) {
                if (yellowPageBean!=null){
                    searchYellowPagerListener.onLoadMore(yellowPageBean.getDataList());
                }else {
                    searchYellowPagerListener.onGetSearchYellowPagerFailed("获取行业失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                searchYellowPagerListener.onGetSearchYellowPagerFailed(msg);
            }
        });
    }


    /**
     * Implemented by the screen that owns this model; onLoadMore receives only the new page's
     * entries, not the combined list.
     */
    public interface SearchYellowPagerListener{
        void onGetSearchYellowPagerSuccess(List<YellowPageBean.DataList> dataList);
        void onGetSearchYellowPagerFailed(String msg);
        void onLoadMore(List<YellowPageBean.DataList> dataList);
    }
}
