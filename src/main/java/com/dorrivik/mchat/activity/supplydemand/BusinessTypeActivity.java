/*
 * Lets the user edit a list of type labels and send it back to the calling screen. initEvent
 * copies the "typeList" extra into list. initData builds a RecyclerAdapter over list, with a close
 * button on each row. showAddDialog adds new labels of at most ten trimmed characters. The confirm
 * button returns list under the same "typeList" key with RESULT_OK. Back finishes without setting
 * a result.
 */
package com.dorrivik.mchat.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrivik.mchat.R;
import com.dorrivik.mchat.base.newBase.MPBaseActivity;
import com.dorrivik.mchat.utils.ToastUtils;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeActivity extends MPBaseActivity {

    @BindView(R.id.ic_next_image)
    ImageView icNextImage;
    @BindView(R.id.ic_next_text)
    TextView icNextText;
    @BindView(R.id.ic_title)
    TextView icTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private Context context;
    private RecyclerAdapter<String> adapter;
    /**
     * This list is created as an ArrayList, which is what lets it be cast for
     * putStringArrayListExtra. It is also the list returned to the caller.
     */
    private List<String> list = new ArrayList<>();
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_type;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        context = this;
        icTitle.setText("业务类型");
        icNextText.setText("确定");
        icNextImage.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initEvent() {
        // A missing or empty extra leaves the list empty, so the screen opens with no rows.
        List<String> typeList = getIntent().getStringArrayListExtra("typeList");
        if (typeList != null && typeList.size() > 0) {
            list.addAll(typeList);
        }
    }

    @Override
    protected void initData() {
        // The adapter is built over list, so whatever initEvent has copied into it by this point
        // shows up as the starting rows.
        adapter = new RecyclerAdapter<String>(context, R.layout.text_item, list) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, String item) {
                helper.setText(R.id.tv_name, item);
                helper.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is found by its adapter position when the close button is
                        // clicked, not by its position at bind time. Earlier removals shift the
                        // rows that come after them.
                        list.remove(helper.getAdapterPosition());
                        int adapterPosition = helper.getAdapterPosition();
                        removeAt(adapterPosition);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.ic_back, R.id.ic_next_text, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_next_text:
                Intent intent = new Intent();
                // The confirm button returns the labels as they stand, including any removals and
                // additions made on this screen.
                intent.putStringArrayListExtra("typeList", (ArrayList<String>) list);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_add:
                showAddDialog();
                break;
            default:
                break;
        }
    }

    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_business_tag, null, false);
        builder.setView(view);
        // The field is replaced each time the dialog opens. The OK handler dismisses whichever
        // dialog was created most recently.
        dialog = builder.create();
        EditText etName = view.findViewById(R.id.et_name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String trim = s.toString().trim();
                // Input longer than ten characters after trimming is cut back. For example, "
                // abcdefghijkl" trims to 12 characters and becomes "abcdefghij". Setting the text
                // runs this watcher again, but the new length is at most 10, so it stops there.
                if (trim.length() > 10) {
                    etName.setText(trim.substring(0, 10));
                    // Moves the cursor to the end of the shortened text.
                    etName.setSelection(etName.getText().length());
                    ToastUtils.show(context, "请输入10个字以内的内容");
                }
            }
        });
        TextView tvOK = view.findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty or only whitespace is rejected. It is not added to the
                // list.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入类型");
                } else {
                    list.add(name);
                    adapter.add(name);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
