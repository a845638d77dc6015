/*
 * Runs one screen in one of two modes, chosen by the int extra "setting". Mode 0 titles the page
 * as help and asks the presenter for help entries; a tapped entry opens WebViewActivity with its
 * URL and name. Mode 1 shows the opinion form. Submitting trims the text, rejects empty input,
 * asks for confirmation in an action sheet and then hands the text to the presenter. A successful
 * submission shows the server message and closes the screen.
 */
package com.dorrivik.mchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.adapter.HelpAdapter;
import com.dorrivik.mchat.base.BaseMVPActivity;
import com.dorrivik.mchat.bean.httpbean.AllHelpBean;
import com.dorrivik.mchat.presenter.SubmitOpinionsPresenter;
import com.dorrivik.mchat.utils.Tools;
import com.dorrivik.mchat.view.ISubmitOpinionsView;
import com.dorrivik.mchat.widget.ActionSheetDialog;

import java.util.List;

public class HelpOpinionAboutActivity extends BaseMVPActivity<ISubmitOpinionsView, SubmitOpinionsPresenter> implements ISubmitOpinionsView, View.OnClickListener {

    private TextView icTitle;
    private ImageView icNextImage;
    private TextView icNextText;
    private EditText opinion_edit;
    private TextView opinion_submit;
    private LinearLayout linear_opinion;
    /**
     * Read from the intent in initView before setContent checks it; 0 selects help and 1 selects
     * feedback.
     */
    private int type;
    /**
     * Captured when the submit button is clicked and read later by the action-sheet callback, so
     * text edited while the sheet is open is not sent.
     */
    private String content;
    private ListView listview_help;

    private HelpAdapter adapter;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////初始化页面///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void initWidgets(Bundle savedInstanceState) {
        super.initWidgets(savedInstanceState);
        statusLayoutManager.showContent();
        findViewById(R.id.ic_back).setOnClickListener(this);
        icTitle = (TextView) findViewById(R.id.ic_title);
        icNextImage = (ImageView) findViewById(R.id.ic_next_image);
        icNextText = (TextView) findViewById(R.id.ic_next_text);
        opinion_edit = (EditText) findViewById(R.id.opinion_edit);
        opinion_submit = (TextView) findViewById(R.id.opinion_submit);
        linear_opinion = (LinearLayout) findViewById(R.id.linear_opinion);
        listview_help = (ListView) findViewById(R.id.listview_help);
        // initView must run before setContent, because setContent branches on the type that
        // initView reads from the intent.
        initView();
        setContent();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////调用网络接口/////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void setContent() {
        if (type == 0) {
            // Help entries are fetched only in mode 0; the result comes back through
            // onAllHelpSuccess or onAllHelpFailed.
            mPresenter.getAllHelp(this, 1001);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////基础布局///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initView() {
        Intent intent = getIntent();
        // The default is the field's current value of 0, so a missing extra opens the help mode.
        type = intent.getIntExtra("setting", type);
        if (type == 0) {//帮助中心
            icTitle.setText(getString(R.string.help));
        } else if (type == 1) {//意见反馈
            linear_opinion.setVisibility(View.VISIBLE);
            icTitle.setText(getString(R.string.feed_back));
        }
        opinion_submit.setOnClickListener(this);

        // Hides the header's right-side image and text in every mode.
        icNextImage.setVisibility(View.GONE);
        icNextText.setVisibility(View.GONE);
    }

    @Override
    protected int setContentView4ResId() {
        return R.layout.activity_help_opinion_about;
    }

    @Override
    protected void retryForData() {

    }

    @Override
    public SubmitOpinionsPresenter createPresenter() {
        return new SubmitOpinionsPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.opinion_submit://意见提交
                // The trim turns whitespace-only input into an empty string before the emptiness
                // check.
                content = opinion_edit.getText().toString().trim();
                if (Tools.isEmpty(content)) {
                    showToast(getString(R.string.opinion_null));
                    return;
                }
                setDialog();
                break;
        }
    }

    private void setDialog() {
        // The sheet has a single confirm item; dismissing it by tapping outside or cancelling
        // sends nothing.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.upload_ok), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mPresenter.submitOpinions(HelpOpinionAboutActivity.this, content);
                            }
                        }).show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////网络接口回调///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSubmitOpinionsSuccess(String msg) {
        showToast(msg);
        // The screen closes only on success; on failure it stays open with the typed text intact.
        finish();
    }

    @Override
    public void onSubmitOpinionsFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onAllHelpSuccess(final List<AllHelpBean> allHelpBeanList) {
        // An empty list leaves the ListView without an adapter and shows no message.
        if (allHelpBeanList.size() > 0) {
            adapter = new HelpAdapter(this, R.layout.list_help_item, allHelpBeanList);
            listview_help.setAdapter(adapter);
            // The list is final so the click listener can capture it; position indexes the same
            // list the adapter displays.
            listview_help.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WebViewActivity.startActivity(HelpOpinionAboutActivity.this,
                            allHelpBeanList.get(position).getVisitUrl(),
                            allHelpBeanList.get(position).getName());
                }
            });
        }
    }

    @Override
    public void onAllHelpFailed(String msg) {
        showToast(msg);
    }
}
