/*
 * Lists chat groups for one page, sorted by pinyin, with a letter sidebar and a search box that
 * filters the list. It also runs an AMap location client so that each group's sign button can post
 * the last fix to the presenter's groupSign. The presenter request code comes from the page
 * argument: 1102 for page 0 and 1101 for any other page. `list` holds the full result of the last
 * successful load. `showList` holds what the adapter currently shows, and the click and sidebar
 * handlers index into it, falling back to `list` while it is null.
 */
package com.dorrivik.mchat.fragment.tab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SortGroupAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.httpbean.GroupInfo;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.GroupPresenter;
import com.dorrivik.mchat.utils.AppUtils;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.LocationUtils;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.PermissionsUtils;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.ToastUtils;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IGroupView;
import com.dorrivik.mchat.widget.LoadingDialog;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabGroupFragment extends BaseMVPFragment<IGroupView, GroupPresenter> implements IGroupView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the page and initWidgets reads it back.
     */
    private static final String PAGE = "page";
    private ListView lv_group;
    private SideBar sidebar;
    private LinearLayout linear_group;
    private RelativeLayout.LayoutParams relativeParams;
    private EditText group_search;

    private int page;
    /**
     * Full group set from the last successful load. The adapter is built on this same instance, so
     * it must be refilled in place, never reassigned.
     */
    private List<GroupInfo> list;
    private SortGroupAdapter adapter;
    /**
     * Stays null until filterData runs with an adapter present. When the search text is empty it
     * is the same object as `list`.
     */
    private List<GroupInfo> showList;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static TabGroupFragment newInstance(int page) {
        TabGroupFragment tabGroupFragment = new TabGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        tabGroupFragment.setArguments(bundle);
        return tabGroupFragment;
    }

    @Override
    public GroupPresenter createPresenter() {
        return new GroupPresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // Arguments are non-null only when the fragment was built through newInstance.
        page = getArguments().getInt(PAGE);
        // While checks are on, location starts here only if checkPermissions returns true.
        // Otherwise it starts later from onRequestPermissionsResult or onStart.
        if (isNeedCheck) {
            if (PermissionsUtils.checkPermissions(getHoldingActivity(), PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                initLocation();
                startLocation();
            }
        } else {
            initLocation();
            startLocation();
        }

        sidebar = (SideBar) view.findViewById(R.id.sidebar);
        lv_group = (ListView) view.findViewById(R.id.lv_group);
        linear_group = (LinearLayout) view.findViewById(R.id.linear_group);
        group_search = (EditText) view.findViewById(R.id.group_search);
        // Cached so that Tools.setSideBar can resize the sidebar once the letter count is known.
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout_fragmnetgroup);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Created only once per instance, so if initWidgets runs again the adapter keeps pointing
        // at the same list.
        if (list == null) {
            list = new ArrayList<>();
        }

        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position refers to the rows the adapter shows, which after a search are the
                // filtered `showList`, not the full list.
                List<GroupInfo> shown = showList != null ? showList : TabGroupFragment.this.list;
                if (shown.size() > 0) {
                    RongIM.getInstance().startConversation(getHoldingActivity(), Conversation.ConversationType.GROUP, shown.get(position).getGidNo(), shown.get(position).getName());
                }
            }
        });

        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Jumps to the first shown item whose first pinyin letter matches, ignoring case;
                // if no item matches, the list does not scroll.
                List<GroupInfo> shown = showList != null ? showList : list;
                if (shown != null) {
                    for (int i = 0; i < shown.size(); i++) {
                        if (selectStr.equalsIgnoreCase(shown.get(i).getFirstPinYin())) {
                            lv_group.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });

        // Same request as onRefresh: page 0 sends 1102 and any other page sends 1101.
        mPresenter.getGroupList(getHoldingActivity(), page == 0 ? 1102 : 1101);
        initSearch();

    }

    private void initSearch() {
        group_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every text change; the result only takes effect once an adapter
                // exists.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty text keeps every group. Other text keeps a group when its name contains the text,
     * ignoring case, or its pinyin starts with it. For example, "zh" matches a name whose pinyin
     * begins "zh" even if the name itself has no Latin letters. The kept groups are then sorted
     * with PinYinComparator.
     */
    private void filterData(String filterStr) {
        List<GroupInfo> mSortList = new ArrayList<>();
        if (Tools.isEmpty(filterStr)) {
            // This is the same object as `list`, so the sort below reorders the full list itself.
            mSortList = list;
        } else {
            mSortList.clear();
            for (GroupInfo sortModel : list) {
                String name = sortModel.getName();
                // Each group name must be non-null for the upper-casing and pinyin conversion.
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || Cn2Spell.getPinYin(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        Collections.sort(mSortList, new PinYinComparator());
        // Before the first successful load there is no adapter, so `showList` is left unchanged
        // and the search has no visible effect.
        if (adapter == null) {
            return;
        }
        showList = mSortList;
        adapter.updateListView(mSortList);
    }


    private static final int PERMISSON_REQUESTCODE = 0; // 定位获取经纬度权限
    private boolean isNeedCheck = true; // 是否需要检测定位权限，用户拒绝后置为false

    /**
     * 处理回调结果
     *
     * @param requestCode  请求码  PERMISSON_REQUESTCODE为获取定位权限请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Once checks are off, a later initWidgets on this instance starts location without
            // asking for permission.
            if (!PermissionsUtils.verifyPermissions(grantResults)) {// 拒绝
                AppUtils.startAppSettings(getHoldingActivity());
                isNeedCheck = false;
            } else {//允许
                initLocation();
                startLocation();
            }
        }
    }

    /**
     * Rebuilt by every initLocation. It is null after destroyLocation, which turns startLocation
     * and stopLocation into no-ops.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Both stay 0 until a successful fix. The sign click and onStart read the pair 0/0 as having
     * no fix yet.
     */
    private double longitude, latitude; // 定位出来的经度、纬度信息
    private String locationCity; // 定位兴趣点

    // 定位
    private void initLocation() {
        //初始化定位
        destroyLocation();
        locationOption = LocationUtils.getDefaultOption();
        locationClient = LocationUtils.initLocation(getHoldingActivity().getApplicationContext(), locationOption, locationListener);
    }

    // 启动定位
    private void startLocation() {
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    private int count;
    /**
     * 定位的监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // count counts every callback, not only failures. A success stops at once, and a
            // failure stops only on exactly the third callback. The sign-in handler and onStart
            // reset count.
            count++;//失败到第3次时停止定位
            // A null location also counts toward the three callbacks.
            if (location != null) {
                //定位成功
                if (location.getErrorCode() == 0) {
                    LogUtils.e("定位成功\n");
                    LogUtils.e("定位类型: " + location.getLocationType() + "\n");
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    // The POI name, not a city, is what groupSign later receives as its city
                    // argument.
                    locationCity = location.getPoiName();
                    LogUtils.e("经    度    : " + location.getLongitude() + "\n");
                    LogUtils.e("纬    度    : " + location.getLatitude() + "\n");
                    LogUtils.e("地    址    : " + location.getAddress() + "\n");
                    LogUtils.e("兴趣点    : " + location.getPoiName() + "\n");
                    stopLocation();//停止定位
                } else {
                    //定位失败
                    LogUtils.e("定位失败\n");
                    LogUtils.e("错误码:" + location.getErrorCode() + "\n");
                    LogUtils.e("错误信息:" + location.getErrorInfo() + "\n");
                    LogUtils.e("错误描述:" + location.getLocationDetail() + "\n");
                    if (count == 3) {
                        stopLocation();
                    }
                }
            } else {
                if (count == 3) {
                    stopLocation();
                }
            }
        }
    };

    @Override
    public void onGetGroupListSuccess(List<GroupInfo> groupList) {
        // Clears the pull-to-refresh spinner for both a first load and a refresh.
        swipeRefreshLayout.setRefreshing(false);
        // An empty result hides both the sidebar and the list container.
        if (groupList.size() > 0) {
            sidebar.setVisibility(View.VISIBLE);
            linear_group.setVisibility(View.VISIBLE);
        } else {
            sidebar.setVisibility(View.GONE);
            linear_group.setVisibility(View.GONE);
        }
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // instance.
        this.list.clear();
        list.addAll(groupList);

        // The adapter and its sign listener are created once; later loads reuse them.
        if (adapter == null) {
            adapter = new SortGroupAdapter(getHoldingActivity(), R.layout.list_group_sort_item, list);
            lv_group.setAdapter(adapter);
            adapter.setOnSignClickListener(new SortGroupAdapter.OnSignClickListener() {
                @Override
                public void OnSignClick(String gid, int position) {
                    // Without a fix, resets `count` so the retry gets up to three more callbacks.
                    // If the permission check passes, location restarts; otherwise the app
                    // settings screen opens.
                    if (longitude == 0 && latitude == 0) {
                        count = 0;
                        if (PermissionsUtils.checkPermissions(getHoldingActivity(), PERMISSON_REQUESTCODE, PermissionsUtils.locationPermissions)) {
                            showToast("定位失败", false);
                            initLocation();
                            startLocation();
                        } else {
                            showToast("请开启定位权限", false);
                            AppUtils.startAppSettings(getHoldingActivity());
                        }
                    } else {
                        // A single dialog is reused across signs and dismissed by the sign success
                        // and failure callbacks.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(getHoldingActivity());
                        }
                        loadingDialog.show();
                        // Coordinates are sent as decimal strings, for example 116.4 becomes
                        // "116.4".
                        mPresenter.groupSign(getHoldingActivity(), locationCity, gid, longitude + "", latitude + "");
                    }

                }
            });
        } else if (lv_group.getAdapter() != adapter) {
            lv_group.setAdapter(adapter);
        }
        // Reapplies the current search text so that `showList` and the adapter match the new data.
        filterData(group_search.getText().toString());

        // Collects each group's first pinyin letter to build the sidebar index.
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            objects.add(groupList.get(i).getFirstPinYin());
        }

        // The sidebar is sized by the number of letters that getPinyinList returns for these
        // entries.
        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
    }

    @Override
    public void onGetGroupListFailed(String msg) {
        // On failure the sidebar and list are hidden, but the previously loaded `list` is kept.
        sidebar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        linear_group.setVisibility(View.GONE);
        showToast(msg, false);
    }

    private LoadingDialog loadingDialog;

    @Override
    public void onGroupSignSuccess(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.showMyStyle(getHoldingActivity(), "打卡成功", false);
    }

    @Override
    public void onGroupSignFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showToast(msg, false);
    }

    // 结束定位
    private void stopLocation() {
        // The client is only paused here, so initLocation is not needed before the next
        // startLocation.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    // 销毁定位
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client together with the fragment.
        destroyLocation();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared by onGetGroupListSuccess or onGetGroupListFailed.
        mPresenter.getGroupList(getHoldingActivity(), page == 0 ? 1102 : 1101);
    }


    @Override
    public void onStart() {
        super.onStart();
        // On each start without a fix, resets `count` and restarts location, here without a
        // permission check.
        if (longitude == 0 && latitude == 0) {
            count = 0;
            initLocation();
            startLocation();
        }
    }
}
