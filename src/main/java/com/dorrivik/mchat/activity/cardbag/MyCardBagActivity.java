/*
 * Lists the user's cards in an ExpandableListView, grouped as the server returns them, and
 * supports multi-select deletion. One list instance is shared with MyExListViewAdapter and is
 * filled by initData. Tapping a child opens CardBagDetailActivity with that card's objId. The
 * "编辑"/"取消" label switches the adapter into selection mode and turns the bottom button from add
 * into delete. Selected ids are collected in map, and a delete sends them, then clears list and
 * reloads. A "com.dorrivik.refrsh.cardbag" broadcast also clears and reloads, through a receiver
 * registered in initEvent and unregistered in onDestroy.
 */
package com.dorrivik.mchat.activity.cardbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.MyExListViewAdapter;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.bean.CarBagList;
import com.dorrivik.mchat.bean.httpbean.HttpBaseBean;
import com.dorrivik.mchat.http.AjaxParams;
import com.dorrivik.mchat.http.BaseCallback;
import com.dorrivik.mchat.http.RetrofitFactory;
import com.dorrivik.mchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

public class MyCardBagActivity extends MPBaseActivity{

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.mExListView)
    ExpandableListView mExListView;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private MyExListViewAdapter adapter;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * The instance handed to the adapter. It is changed in place and never replaced, which is why
     * reload paths clear it and then call notifyDataSetChanged.
     */
    List<CarBagList> list = new ArrayList<>();
    /**
     * Scratch list rebuilt from map on each delete press.
     */
    List<Integer> delList = new ArrayList<>();
    /**
     * Selected cards, keyed by the objId's string form with the id itself as value. A card appears
     * at most once, and deselecting it removes its single entry.
     */
    Map<String, Integer> map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_bag;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        icTitle.setText("我的卡包");
        icNextImage.setVisibility(View.GONE);
        icNextText.setText("编辑");
        adapter = new MyExListViewAdapter(context, list);
        mExListView.setAdapter(adapter);

        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(MyCardBagActivity.this, CardBagDetailActivity.class);
                intent.putExtra("ObjId", list.get(groupPosition).getCards().get(childPosition).getObjId());
                startActivity(intent);
                return true;
            }
        });
        adapter.setOnChildItemClickListener(new MyExListViewAdapter.onChildItemClickListener() {
            @Override
            public void checkItem(int groupPosition, int childPosition, boolean isCheck) {
                boolean selected = isCheck ? false : true;
                CarBagList.CardsBean cardsBean = list.get(groupPosition).getCards().get(childPosition);
                cardsBean.setCheck(selected);
                adapter.setData(list);

                int objId = list.get(groupPosition).getCards().get(childPosition).getObjId();
                if(selected){
                    map.put(objId+"", objId);
                }else{
                    map.remove(objId+"");
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        // Paired with unregisterReceiver in onDestroy.
        myReceive = new MyReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorrivik.refrsh.cardbag");
        registerReceiver(myReceive, intentFilter);
    }


    @Override
    protected void initData() {
        Call<HttpBaseBean<List<CarBagList>>> call = RetrofitFactory.getInstance(this).
                getCaBagList();

        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<List<CarBagList>>() {
            @Override
            public void onSuccess(List<CarBagList> data) {
                // Appends rather than replaces, so each reload path clears list before calling
                // initData.
                list.addAll(data);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                // The mode is read from the button's own label: "编辑" enters selection mode, and
                // any other label leaves it.
                String type = icNextText.getText().toString().trim();
                if (type.equals("编辑")) {
                    adapter.setVisibility(true);
                    icNextText.setText("取消");
                    tvAdd.setText("删除");
                    tvAdd.setBackgroundColor(getResources().getColor(R.color.red));
                } else {
                    adapter.setVisibility(false);
                    icNextText.setText("编辑");
                    tvAdd.setText("添加卡片");
                    tvAdd.setBackgroundColor(getResources().getColor(R.color.color_main));
                    // Leaving selection mode unchecks every card and empties map, so no hidden
                    // selection survives into the next delete.
                    for(int i=0;i<list.size();i++){
                        for(int j=0;j<list.get(i).getCards().size();j++){
                            list.get(i).getCards().get(j).setCheck(false);
                        }
                    }
                    map.clear();
                }
                break;
            case R.id.tv_add:
                String txt = tvAdd.getText().toString();
                // The bottom button's label decides its action: "添加卡片" opens the add screen, and
                // anything else deletes the selection.
                if(txt.equals("添加卡片")){
                    Intent intent = new Intent(context, AddCardBagActivity.class);
                    startActivityForResult(intent, 0);
                }else{
                    // rebuild from the current selection only
                    delList.clear();
                    // Copies the selected ids out of map. With cards 12 and 7 selected, delList
                    // becomes those two ids in the map's iteration order.
                    Iterator it = map.keySet().iterator();
                    while(it.hasNext()){
                        String key = it.next().toString();
                        int values = map.get(key);
                        delList.add(values);
                    }
                    if(delList.size() > 0){
                        loadingDialog.show();
                        AjaxParams params = new AjaxParams();
                        // The whole id list goes under the single "objId" key.
                        params.put("objId", delList);
                        ConcurrentHashMap<String, Object> params2 = params.getUrlParams();
                        Call<HttpBaseBean<Object>> call = RetrofitFactory.getInstance(this).dellCardBag(params2);
                        new BaseCallback<>(call).handleResponse(new BaseCallback.ResponseListener<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                showToast("删除成功");
                                icNextText.setText("编辑");
                                tvAdd.setText("添加卡片");
                                tvAdd.setBackgroundColor(getResources().getColor(R.color.color_main));
                                map.clear();
                                delList.clear();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                adapter.setVisibility(false);
                                initData();
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Failure keeps selection mode and map intact, so the same delete
                                // can be tried again.
                                showToast(msg);
                                loadingDialog.dismiss();
                            }
                        });
                    }else{
                        showToast("请选择要删除的卡包");
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceive);
    }

    private MyReceive myReceive;

    /**
     * On the refresh broadcast, clears the cards and selections, then reloads and shows the dialog
     * that initData's callbacks dismiss.
     */
    class MyReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            list.clear();
            map.clear();
            adapter.notifyDataSetChanged();
            initData();
            loadingDialog.show();
        }
    }

}
