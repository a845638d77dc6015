/*
 * Lets the user pick a shop type and a region before opening a shop list. One request loads the
 * types, which are flattened into letter headings followed by their industries, and the first
 * industry becomes the default selection. Top-level regions load through the handler with pid 0 as
 * groups of an expandable list, each paired with an empty child list. Expanding a group sends its
 * position and id to the handler, which refetches that group's children and expands it once they
 * arrive. A child click sends the current type, the child's id as cityId and the coordinates given
 * to this screen to ShopListActivity.
 */
package com.dorrivik.mchat.ui_.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base_.EcBaseActivity;
import com.dorrivik.mchat.been_.HttpBaseBean;
import com.dorrivik.mchat.been_.LocationAddress;
import com.dorrivik.mchat.been_.ShopTypeByLetter;
import com.dorrivik.mchat.http_.AjaxParams;
import com.dorrivik.mchat.http_.BaseCallback;
import com.dorrivik.mchat.http_.RetrofitFactory;
import com.dorrivik.mchat.util_.AppLifeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

public class FindShopActivity extends EcBaseActivity {

    private static final String TAG = "FindShopActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mExListView)
    ExpandableListView mExListView;
    /**
     * These two lists stay index-aligned: childList.get(i) holds the children of groupList.get(i).
     * The adapter gets these same list objects, so changes show after a notify or an expand.
     */
    private List<LocationAddress> groupList = new ArrayList<>();
    private List<List<LocationAddress>> childList = new ArrayList<>();
    /**
     * Flattened type list: a heading entity that carries only the letter as its name, followed by
     * that letter's industries.
     */
    List<ShopTypeByLetter.IndustryEntity> typeLitt = new ArrayList<>();
    private MyExListViewAdapter adapter;
    private Context context;
    /**
     * Current type selection sent to ShopListActivity; it is set to the first industry once types
     * load, or by a click on a type.
     */
    String typeId;
    String typeName;
    /**
     * Both coordinates are 0 when the caller passed none.
     */
    private double latitude;
    private double longitude;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_shop;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("查询商家");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);


        context = this;

        adapter = new MyExListViewAdapter(this, childList, groupList);
        mExListView.setGroupIndicator(null);
        mExListView.setAdapter(adapter);

        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                // Child ids arrive as strings; a non-numeric id throws NumberFormatException here.
                int id = Integer.parseInt(childList.get(groupPosition).get(childPosition).getId());
                Intent intent = new Intent(context, ShopListActivity.class);
                intent.putExtra("typeId", typeId);
                intent.putExtra("typeName", typeName);
                intent.putExtra("cityId", id);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                String name = childList.get(groupPosition).get(childPosition).getName();
                Log.e(TAG, "onChildClick: " + name);
                startActivity(intent);
                // Returning true marks the click as consumed.
                return true;
            }
        });

    }

    @Override
    protected void initEvent() {
        // Any what other than 1 loads the top-level regions; the value 2 has no other meaning
        // here.
        Message message = handler.obtainMessage();

        message.what = 2;

        handler.sendMessage(message);

        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {

                // Returning true below stops the list's own expand, so a closed group opens only
                // after its children arrive in the handler.
                if (mExListView.isGroupExpanded(groupPosition)) {
                    mExListView.collapseGroup(groupPosition);
                } else {

                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = groupPosition;
                    // The group's id, parsed to int, becomes the pid of the child request.
                    message.arg2 = Integer.parseInt(groupList.get(groupPosition).getId());

                    handler.sendMessage(message);

                }


                return true;
            }
        });
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity and runs
     * handleMessage there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            if (msg.what == 1) {
                showProgressDialog();
                final int arg1 = msg.arg1;
                // This is the same list object as childList.get(arg1); it is cleared before the
                // request so that each re-expand replaces the children instead of appending
                // duplicates.
                final List<LocationAddress> childModels = childList.get(arg1);

                childList.get(arg1).clear();
                int pid = msg.arg2;

                AjaxParams ajaxParams = new AjaxParams(context);

                ajaxParams.put("pid", pid);
                // Both region requests send type 1, and only pid tells them apart.
                ajaxParams.put("type", 1);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

                Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);

                new BaseCallback<List<LocationAddress>>(call).handleResponse(context,
                        new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> info, String msg) {

                                childModels.addAll(info);

                                // expandGroup is queued on the UI thread with animation on; arg1
                                // is the group position captured from the message.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mExListView.expandGroup(arg1, true);
                                    }
                                });
                                // The progress dialog is dismissed on both success and failure.
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                                dismissProgressDialog();
                            }
                        });


            } else {

                AjaxParams ajaxParams = new AjaxParams(context);

                ajaxParams.put("pid", 0);
                ajaxParams.put("type", 1);
                Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

                Call<HttpBaseBean<List<LocationAddress>>> call = RetrofitFactory.getInstance(context).getAddress(urlParams);

                new BaseCallback<List<LocationAddress>>(call).handleResponse(context,
                        new BaseCallback.ResponseListener<List<LocationAddress>>() {
                            @Override
                            public void onSuccess(List<LocationAddress> info, String msg) {
                                if (info != null) {
                                    // Groups are replaced as a whole; childList then gains one
                                    // empty list per group, so a later what == 1 lookup by
                                    // position finds a list.
                                    groupList.clear();
                                    groupList.addAll(info);
                                    adapter.notifyDataSetChanged();

                                    for (int i = 0; i < groupList.size(); i++) {
                                        List<LocationAddress> tempArray0 = new ArrayList<>();
                                        childList.add(tempArray0);
                                    }
                                }


                            }

                            @Override
                            public void onFailure(String msg) {
                                showToast(msg);
                            }
                        });
            }

        }
    };

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Type clicks only update typeId and typeName; the child click reads them later.
        FindShopTypeAdapter adapterType = new FindShopTypeAdapter(context, typeLitt);
        mRecyclerView.setAdapter(adapterType);
        adapterType.setOnItemClickLisenter(new FindShopTypeAdapter.onItemClickLisenter() {
            @Override
            public void onItemClick(String id, String typeName) {
                typeId = id;
                FindShopActivity.this.typeName = typeName;
            }
        });



        AjaxParams ajaxParams = new AjaxParams(context);
        ajaxParams.put("index", 0);
        Map<String, RequestBody> urlParams = ajaxParams.getUrlParams();

        Call<HttpBaseBean<List<ShopTypeByLetter>>> call = RetrofitFactory.getInstance(context).getShopTypeByLetter(urlParams);

        new BaseCallback<List<ShopTypeByLetter>>(call).handleResponse(context, new BaseCallback.ResponseListener<List<ShopTypeByLetter>>() {
            @Override
            public void onSuccess(List<ShopTypeByLetter> info, String msg) {

                // The info != null test in the loop condition makes a null response a no-op.
                // Example: letters A with [x, y] and B with [z] give typeLitt [A, x, y, B, z].
                for (int i = 0; info != null && i < info.size(); i++) {
                    String letter = info.get(i).getLetter();

                    ShopTypeByLetter.IndustryEntity industryEntity = new ShopTypeByLetter.IndustryEntity();
                    industryEntity.setName(letter);

                    typeLitt.add(industryEntity);

                    List<ShopTypeByLetter.IndustryEntity> typeLitts = info.get(i).getIndustry();

                    typeLitt.addAll(typeLitts);
                }

                // The default is the first industry under the first letter, not the heading entry
                // for that letter.
                if (info != null && info.size() > 0) {
                    typeId = info.get(0).getIndustry().get(0).getId();
                    typeName = info.get(0).getIndustry().get(0).getName();
                }
                // typeId stays null here when the response is null or empty and no type has been
                // clicked.
                adapterType.setSeletedId(typeId);
                adapterType.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });


    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppLifeManager.getAppManager().finishActivity();
    }
}
