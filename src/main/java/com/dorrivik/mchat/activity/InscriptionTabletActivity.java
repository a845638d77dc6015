/*
 * Shows the user's list of PersonalMingBean entries for one of two type codes, 1101 or 1102, with
 * an avatar and a level line above it. The type comes from the intent and can be flipped with the
 * switch button, and it is kept in step with state, which is true for 1101. setContent asks the
 * presenter for the list and the base info together, and each result callback ends the
 * pull-to-refresh spinner. Row actions from PersonalAdapter delete, apply or update an entry, and
 * a delete or an apply reloads the screen afterwards.
 */
package com.dorrivik.mchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.PersonalAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.event.HomeCardEvent;
import com.dorrivik.mchat.bean.httpbean.BaseInfoBean;
import com.dorrivik.mchat.bean.httpbean.PersonalMingBean;
import com.dorrivik.mchat.presenter.PersonalMingPresenter;
import com.dorrivik.mchat.utils.UserUtils;
import com.dorrivik.mchat.view.IPersonalMingView;
import com.dorrivik.mchat.widget.VpSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InscriptionTabletActivity extends BaseMVPActivity<IPersonalMingView, PersonalMingPresenter>
        implements IPersonalMingView, View.OnClickListener, PersonalAdapter.InscriptionTabletListener {


    private ImageView icBack;
    private TextView icTitle, inscription_text;
    private int typeMakeMIng;
    private ImageView icNextImage, iv_user;
    private TextView icNextText;
    private ListView listview_personal;
    private PersonalAdapter personalAdapter;
    /**
     * Type code sent to the presenter and the adapter. It is 1102 unless the intent asks for 1101,
     * and it must change together with state.
     */
    private int type = 1102;
    private VpSwipeRefreshLayout swipeLayout_insciption;

    /**
     * True while type is 1101 and false while it is 1102. onClick derives the code for other
     * screens from it.
     */
    private boolean state;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, InscriptionTabletActivity.class);
        // The type is stored under the "relnickname" extra, which initView reads back.
        intent.putExtra("relnickname", type);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_inscription_tablet;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.iv_code).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);
        icBack = (ImageView) findViewById(R.id.ic_back);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        listview_personal = (ListView) findViewById(R.id.listview_personal);
        iv_user = (ImageView) findViewById(R.id.iv_user);
        inscription_text = (TextView) findViewById(R.id.inscription_text);
        swipeLayout_insciption = (VpSwipeRefreshLayout) findViewById(R.id.swipeLayout_insciption);
        swipeLayout_insciption.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark);
        initView();
        setContent();
        swipeLayout_insciption.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setContent();
            }
        });

    }

    private void setContent() {

        mPresenter.getPersonalMingModle(this, type);
        mPresenter.getBaseInfo(this);

    }

    private void initView() {
        Intent i = getIntent();
        // A missing extra yields typeMakeMIng's default of 0, which falls into the else branch and
        // keeps type 1102.
        typeMakeMIng = i.getIntExtra("relnickname", typeMakeMIng);
        if (typeMakeMIng == 1101) {
            type = 1101;
            state = true;
            icTitle.setText(getString(R.string.personal_nickname_tablet));
        } else {
            icTitle.setText(getString(R.string.personal_relname_tablet));
        }
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
        icBack.setOnClickListener(this);
        iv_user.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // This local shadows the field. It is recomputed from state on every click and is the code
        // passed to MyCodeActivity and PersonalHomePageActivity.
        int type = state == false ? 1102 : 1101;
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_code:
                MyCodeActivity.startActivity(InscriptionTabletActivity.this, type);
                break;
            case R.id.iv_switch:
                // Flips between the two codes: the title, the type field and state change
                // together, then the list for the new type and the base info are reloaded.
                if (state == false) {
                    icTitle.setText(getString(R.string.personal_nickname_tablet));
                    this.type = 1101;
                    mPresenter.getPersonalMingModle(this, this.type);
                    state = true;
                } else {
                    icTitle.setText(getString(R.string.personal_relname_tablet));
                    this.type = 1102;
                    mPresenter.getPersonalMingModle(this, this.type);
                    state = false;
                }
                mPresenter.getBaseInfo(this);

                break;
            case R.id.iv_user:
                PersonalHomePageActivity.startActivity(this, type);
                break;
        }
    }

    @Override
    public PersonalMingPresenter createPresenter() {
        return new PersonalMingPresenter(this);
    }

    @Override
    public void onGetPersonalMingModleListSuccess(List<PersonalMingBean> mings) {
        swipeLayout_insciption.setRefreshing(false);
        listview_personal.setVisibility(View.VISIBLE);
        // A new adapter is built for every result, carrying the type in force when the list
        // arrived.
        personalAdapter = new PersonalAdapter(this, R.layout.activity_personal_item,
                mings,
                this,
                type);
        listview_personal.setAdapter(personalAdapter);
    }

    @Override
    public void onGetPersonalMingModleListFailed(String msg) {
        swipeLayout_insciption.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onDeleteMingSuccess(String message) {
        // Relies on an earlier list load having set personalAdapter. The list is then fetched
        // again through setContent.
        personalAdapter.notifyDataSetChanged();
        setContent();
        showToast(message);
    }

    @Override
    public void onDeleteMingFailed(String message) {
        showToast(message);
    }

    @Override
    public void onChangeStatusSuccess(String message) {
        personalAdapter.notifyDataSetChanged();
        setContent();
        showToast(message);
    }

    @Override
    public void onChangeStatusFailed(String message) {
        showToast(message);
    }

    @Override
    public void onBaseInfoSuccess(BaseInfoBean baseInfo) {
        swipeLayout_insciption.setRefreshing(false);
        String urlReal = baseInfo.getRealNameHeadImg();
        String urlnick = baseInfo.getNickNameHeadImg();
        String url;
        // The avatar follows the current type: 1102 shows the real-name image, and any other value
        // shows the nickname image.
        if (type == 1102) {
            url = urlReal;
        } else {
            url = urlnick;
        }
        inscription_text.setText(getString(R.string.the_star_text) + baseInfo.getLev() + getString(R.string.the_end_text));
        Glide.with(this)
                .load(url)
                .into(iv_user);
        // Stores the base info and posts HomeCardEvent so other EventBus subscribers can react.
        UserUtils.saveUserNormalInfo(this, baseInfo);
        EventBus.getDefault().post(new HomeCardEvent());
    }

    @Override
    public void onBaseInfoFailed(String msg) {
        swipeLayout_insciption.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onUpdateMingSuccess(String message) {
        showToast(message);
    }

    @Override
    public void onUpdateMIngFailed(String message) {
        showToast(message);
    }

    @Override
    public void onInscriptionTableItemtListener(String id, boolean state) {

        // Here state is the adapter's parameter, not the field: false deletes the entry and true
        // applies it. The id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        if (state == false) {
            //删除
            mPresenter.deleteMing(this, Integer.parseInt(id));
        } else {
            //应用
            mPresenter.changeStatus(this, Integer.parseInt(id));
        }
    }

    @Override
    public void onUpdateMingItemListener(String id) {

        // Success or failure only shows a toast. The list is not reloaded after an update.
        mPresenter.getUpdateMing(this, Integer.parseInt(id));
    }
}
