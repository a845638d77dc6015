/*
 * Shows a two-pane template picker. The left list shows categories fetched through the presenter,
 * and the right list shows the entries of the chosen category. The "relnickname" extra sent by the
 * caller sets the title and decides whether anything is fetched: 1102 and 1101 request data with
 * getFirstModleType, and any other value switches to the custom-text layout with no request.
 * initWidgets binds the views, initView reads the extra and wires the letter side bar, and
 * setContent starts the request. The presenter answers through onGetFirstModleListSuccess or
 * onGetFirstModleListFailed.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.MingAdapter;
import com.dorrivik.mchat.adapter.MingSecondAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.MingBean;
import com.dorrivik.mchat.listener.PinYinComparator;
import com.dorrivik.mchat.presenter.FirstModlePresenter;
import com.dorrivik.mchat.utils.SidebarUtlis;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.IFirstModleView;
import com.dorrivik.mchat.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MingRelNickTemplateActivity extends BaseMVPActivity<IFirstModleView,FirstModlePresenter> implements IFirstModleView,View.OnClickListener {

    private TextView icTitle;//顶部标题
    private ImageView icNextImage;//右下角图标
    private TextView icNextText;//右下角文字
    private LinearLayout linear_ming,linear_relnick;//自定义文字布局
    private ListView listview_rel;
    private ListView listview_nick;
    private SideBar sidebar;
    /**
     * Read from the "relnickname" extra. It keeps its default of 0 when the extra is missing,
     * which falls into the custom branch of initView.
     */
    private int type ;//模板类型
    private String name;//模板标题
    private MingAdapter mingAdapter;
    private MingSecondAdapter mingSecondAdapter;
    /**
     * Entries of the category last clicked on the left. It is created empty in initView, refilled
     * on each click, and scanned by the side bar callback to map a letter to a row.
     */
    private List<MingBean.TypeList> list;
    /**
     * Layout params of the side bar, taken once so Tools.setSideBar can resize the bar for the
     * number of letters it shows.
     */
    private RelativeLayout.LayoutParams relativeParams;

    @Override
    public FirstModlePresenter createPresenter() {
        return new FirstModlePresenter(this);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_ming_rel_nick_template;
    }

    @Override
    protected void retryForData() {

    }
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);

        // Nothing has to load before the page is usable, so the content view is shown at once;
        // onGetFirstModleListFailed switches to the error view later if the request fails.
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        TextView custom_text = (TextView) findViewById(R.id.custom_text);
        custom_text.setText(getResources().getString(R.string.custom_text));

        linear_ming = (LinearLayout) findViewById(R.id.linear_ming);
        linear_relnick = (LinearLayout) findViewById(R.id.linear_relnick);
        listview_rel = (ListView) findViewById(R.id.listview_rel);
        listview_nick = (ListView) findViewById(R.id.listview_nick);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        relativeParams = (RelativeLayout.LayoutParams) sidebar.getLayoutParams();

        // initView must run before setContent because setContent branches on the type that
        // initView loads from the intent.
        initView();
        setContent();

    }

    private void initView() {
        Intent intent = getIntent();
        // The field's current value (0 on first creation) is the fallback when the extra is
        // absent.
        type = intent.getIntExtra("relnickname", type);
        if (type == 1102){
            icTitle.setText(getString(R.string.rel_name_moban));
        }else if (type == 1101){
            icTitle.setText(getString(R.string.nick_name_moban));
        }else {
            // Only the custom case swaps the two layouts; for 1101 and 1102 their visibility is
            // left unchanged.
            linear_relnick.setVisibility(View.GONE);
            linear_ming.setVisibility(View.VISIBLE);
            icTitle.setText(getString(R.string.vi_custom));
        }

        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);

        if (list == null){
            list = new ArrayList<>();
        }
        // Picking a letter scrolls the right list to the first entry whose first pinyin letter
        // matches, ignoring case. If none matches, the list does not move. For example, "B" with
        // entries starting A, A, B, C selects row 2.
        sidebar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (list != null){
                    for (int i = 0; i < list.size(); i++) {
                        //按首字母查找listview所在的位置
                        if (selectStr.equalsIgnoreCase(list.get(i).getFirstPinYin())) {
                            listview_nick.setSelection(i);
                            return;
                        }
                    }
                }
            }
        });

    }

    private void setContent() {
        // 自定义模板不需要加载数据
        if (type == 1102 || type == 1101){
            // The presenter receives the same type, and its result comes back through
            // onGetFirstModleListSuccess on this view.
            mPresenter.getFirstModleType(this, type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetFirstModleListSuccess(final List<MingBean> firstlist) {
        // An empty result leaves both lists without adapters.
        if (firstlist.size()>0){

            mingAdapter = new MingAdapter(this , R.layout.list_ming_item, firstlist);
            listview_rel.setAdapter(mingAdapter);
            listview_rel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the clicked row and invalidates the list so the adapter can redraw the
                    // highlight.
                    mingAdapter.setSelectedPosition(position);
                    mingAdapter.notifyDataSetInvalidated();
                    name = firstlist.get(position).getName();
                    // The shared list is emptied and refilled so the side bar callback searches
                    // the entries of the category just clicked.
                    list.clear();
                    list.addAll(firstlist.get(position).getTypeList());
                    // Only the category whose name equals this fixed string gets the letter side
                    // bar. Its entries are sorted by pinyin so row order follows letter order. The
                    // first letters are collected upper-cased, and the result of
                    // SidebarUtlis.getPinyinList both sizes the bar and fills it.
                    if (firstlist.get(position).getName().equals("\u884c\u4e1a\u6a21\u677f")){
                        sidebar.setVisibility(View.VISIBLE);
                        Collections.sort(list, new PinYinComparator());
                        List<String> objects = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            objects.add(list.get(i).getFirstPinYin().toUpperCase());
                        }
                        Tools.setSideBar(relativeParams,sidebar, SidebarUtlis.getPinyinList(objects).length);
                        sidebar.setDataResource(SidebarUtlis.getPinyinList(objects));
                    }else {
                        sidebar.setVisibility(View.GONE);
                    }
                    // A new adapter is built on every click, carrying the page type and the
                    // clicked category's name.
                    mingSecondAdapter = new MingSecondAdapter(MingRelNickTemplateActivity.this,R.layout.list_ming_second_item,list, type,name);
                    listview_nick.setAdapter(mingSecondAdapter);
                }
            });
            // Preselects the first category so the right list starts filled. This first adapter
            // reads the first category's entries directly, so the shared list stays empty until a
            // row is clicked.
            mingAdapter.setSelectedPosition(0);
            mingAdapter.notifyDataSetInvalidated();

            mingSecondAdapter = new MingSecondAdapter(MingRelNickTemplateActivity.this,R.layout.list_ming_second_item, firstlist.get(0).getTypeList(), type,firstlist.get(0).getName());
            listview_nick.setAdapter(mingSecondAdapter);
        }
    }

    @Override
    public void onGetFirstModleListFailed(String msg) {
        // The error view and a toast with the presenter's message replace the content.
        statusLayoutManager.showError();
        showToast(msg);
    }
}
