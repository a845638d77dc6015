/*
 * Shows the signed-in user's friends in a list that can be searched, jumped through by letter and
 * refreshed by swiping, and reports which friends the user has ticked. The presenter loads the
 * friends into `list`; filterData sorts and filters that into `showList` and the adapter, and the
 * sidebar letters are rebuilt from the same load. When a SelContactsEvent whose type equals this
 * instance's page arrives, getList collects the selected entries and passes them to the registered
 * listener. The listener gets MyFriend objects when isContacts is set, and uid strings otherwise.
 */
package com.dorrivik.mchat.fragment.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.SortSelContactsAdapter;
import com.dorrivik.mchat.base.BaseMVPFragment;
import com.dorrivik.mchat.bean.event.SelContactsEvent;
import com.dorrivik.mchat.bean.httpbean.MyFriend;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.MyFriendPresenter;
import com.dorrivik.mchat.utils.Cn2Spell;
import com.dorrivik.mchat.utils.LogUtils;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IMyFriendView;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择联系人
 */

public class TabSelContactsFragment extends BaseMVPFragment<IMyFriendView, MyFriendPresenter> implements IMyFriendView {

    /**
     * Bundle keys under which newInstance stores the arguments that initWidgets reads back.
     */
    private static final String ISCONTACTS = "iscontacts";
    private static final String PAGE = "page";
    private ListView lv_contacts;
    private SideBar sidebar;
    private LinearLayout relatelayout_search;
    private RelativeLayout.LayoutParams relativeParams;
    /**
     * Master copy of the loaded friends; every filter starts from it, and getList reads the
     * selection flags from it.
     */
    private List<MyFriend> list;
    private SortSelContactsAdapter adapter;
    /**
     * Most recent filtered and sorted result. It stays null until filterData runs with an adapter
     * present; the sidebar jump falls back to `list` until then.
     */
    private List<MyFriend> showList;
    /**
     * The page decides which SelContactsEvent this instance answers and which request code it
     * loads with: 1102 for page 0, 1101 for any other page.
     */
    private int page;
    private boolean isContacts;
    /**
     * Created once and cleared on each getList, so every callback receives this same ArrayList
     * object, refilled.
     */
    private ArrayList<String> selUidList;
    private EditText select_friend;
    private ImageView image_friend;
    private SwipeRefreshLayout swipeLayout_select;

    @Override
    public MyFriendPresenter createPresenter() {
        return new MyFriendPresenter(this);
    }

    /**
     * Keeps page and isContacts in the fragment arguments, where initWidgets expects them;
     * getArguments() would be null if the fragment were built another way.
     */
    public static TabSelContactsFragment newInstance(int page, boolean isContacts) {
        TabSelContactsFragment fragment = new TabSelContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        bundle.putBoolean(ISCONTACTS, isContacts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.fragment_sel_contacts;
    }

    @Override
    protected void initWidgets(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onGetListEvent only receives events between the
        // two.
        EventBus.getDefault().register(this);

        page = getArguments().getInt(PAGE);
        isContacts = getArguments().getBoolean(ISCONTACTS);

        sidebar = view.findViewById(R.id.sidebar);
        lv_contacts = view.findViewById(R.id.lv_contacts);
        // The sidebar's layout params are kept so Tools.setSideBar can resize it once the number
        // of letters is known.
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();

        select_friend = view.findViewById(R.id.select_friend);
        image_friend = view.findViewById(R.id.image_friend);
        relatelayout_search = view.findViewById(R.id.relatelayout_search);

        swipeLayout_select = view.findViewById(R.id.swipeLayout_select);
        swipeLayout_select.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        swipeLayout_select.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the same request code as the first load; both the success and the
                // failure callbacks stop the spinner.
                mPresenter.getMyFriendList(getHoldingActivity(), page == 0 ? 1102 : 1101);
            }
        });

        // Only created when absent, so a rebuilt view keeps the friends loaded earlier.
        if (list == null)
            list = new ArrayList<>();
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //设置右侧触摸监听
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // The index is a position in the shown list, so the jump lands on the first entry
                // there whose first pinyin equals the letter, ignoring case. No match leaves the
                // scroll unchanged.
                List<MyFriend> shown = showList != null ? showList : list;
                if (shown != null) {
                    for (int i = 0; i < shown.size(); i++) {
                        if (selectStr.equalsIgnoreCase(shown.get(i).getFirstPinYin())) {
                            lv_contacts.setSelection(i); // 选择到首字母出现的位置
                            return;
                        }
                    }
                }
            }
        });
        // Starts the first load; the result comes back through onGetMyFriendListSuccess or
        // onGetMyFriendListFailed.
        mPresenter.getMyFriendList(getHoldingActivity(), page == 0 ? 1102 : 1101);
        searchData();
    }

    /**
     * 搜索数据
     */
    private void searchData() {
        select_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filters on every keystroke; image_friend is shown only while the box is empty.
                filterData(s.toString());
                if (Tools.isEmpty(String.valueOf(s))) {
                    image_friend.setVisibility(View.VISIBLE);
                } else {
                    image_friend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据搜索内容过滤数据
     */
    private void filterData(String filterStr) {
        List<MyFriend> mSortList = new ArrayList<>();

        // With an empty filter, mSortList is `list` itself, so the sort below reorders the master
        // list in place.
        if (Tools.isEmpty(filterStr)) {
            mSortList = list;
        } else {
            mSortList.clear();
            for (MyFriend sortModel : list) {
                String name = sortModel.getName();
                // Case-insensitive match: the name contains the text, or its pinyin starts with
                // it. For example, "li" matches "Alice" because "ALICE" contains "LI".
                if (name.toUpperCase().contains(filterStr.toUpperCase())
                        || Cn2Spell.getPinYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }

        //根据a-Z排序
        Collections.sort(mSortList, new PinYinComparator());
        // Typing before the first load finishes gets here with no adapter; the sorted result is
        // dropped and showList is left as it was.
        if (adapter == null) {
            return;
        }
        showList = mSortList;
        adapter.updateListView(mSortList);
    }

    @Override
    public void onGetMyFriendListSuccess(List<MyFriend> friendList) {
        if (swipeLayout_select != null)
            swipeLayout_select.setRefreshing(false);
        sidebar.setVisibility(View.VISIBLE);
        // Refills the existing list object instead of assigning a new one, so it stays the List
        // handed to the adapter constructor below.
        list.clear();
        list.addAll(friendList);

        // The search bar appears only when at least one friend came back; the sidebar was already
        // made visible above regardless.
        if (friendList.size() > 0) {
            sidebar.setVisibility(View.VISIBLE);
            relatelayout_search.setVisibility(View.VISIBLE);
        }

        Log.e("TAG", "onGetMyFriendListSuccess: " + friendList.size());

        if (adapter == null) {
            adapter = new SortSelContactsAdapter(getHoldingActivity(), R.layout.list_sel_contacts_sort_item, list);
            lv_contacts.setAdapter(adapter);
        }
        // Reapplies whatever is typed in the search box, so a refresh keeps the current filter;
        // this is also what fills showList and the adapter.
        filterData(select_friend.getText().toString());

        //侧标栏
        List<String> objects = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            objects.add(friendList.get(i).getFirstPinYin().toUpperCase());
        }
        Tools.setSideBar(relativeParams, sidebar, SidebarUtlis.getPinyinList(objects).length);
        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
    }

    @Override
    public void onGetMyFriendListFailed(String msg) {
        if (swipeLayout_select != null)
            swipeLayout_select.setRefreshing(false);
        showToast(msg, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetListEvent(SelContactsEvent event) {
        // Several tabs can be registered at once; only the one whose page equals the event type
        // answers.
        if (event.getType() == page) {
            LogUtils.d("SelContactsEvent  " + page);
            getList();
        }
    }

    private void getList() {
        // Both branches take the entries whose selection flag is set, in the current order of
        // `list`. Only the output form differs.
        if (isContacts) {
            ArrayList<MyFriend> clist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelFlag()) {
                    clist.add(list.get(i));
                }
            }
            if (onSelListClickListener != null)
                onSelListClickListener.onSelContactsListClick(page, clist);
        } else {
            if (selUidList == null)
                selUidList = new ArrayList<>();
            selUidList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelFlag()) {
                    selUidList.add(list.get(i).getUid());
                }
            }
            if (onSelListClickListener != null)
                onSelListClickListener.onSelListClick(page, selUidList);
        }
    }

    /**
     * Optional; when it is null, getList still collects the selection but delivers it nowhere.
     */
    private OnSelListClickListener onSelListClickListener;

    public void setOnSelListClickListener(OnSelListClickListener onSelListClickListener) {
        this.onSelListClickListener = onSelListClickListener;
    }

    /**
     * In both methods, the type argument is the page of the fragment that sent the list.
     */
    public interface OnSelListClickListener {
        void onSelListClick(int type, ArrayList<String> list);//选择列表点击监听

        void onSelContactsListClick(int type, ArrayList<MyFriend> list);//选择列表点击监听
    }
}
