// Stand-in for the rylib wallet library (not served): one withdrawal page (type 0: normal, 1: fee free) showing the
// withdrawable balance, the receiving card and the chosen branch as the wallet server reports them.
package com.velnetor.rylib.wallet.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ToastUtil;
import com.velnetor.rylib.wallet.http.b;
import com.velnetor.rylib.wallet.http.model.m;
import com.velnetor.rylib.wallet.ui.BaseHttpCallBack;
import com.velnetor.rylib.wallet.ui.DepositInfoRes;
import com.velnetor.rylib.wallet.ui.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class a extends Fragment {
    private int type;
    private String userId;
    private String thirdToken;
    private DepositInfoRes info;
    private com.velnetor.rylib.wallet.d.a branch;
    private TextView tvBalance;
    private TextView tvBankCard;
    private TextView tvBranch;

    public static a newInstance(int type, String userId, String thirdToken) {
        a fragment = new a();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.w_fragment_deposit, container, false);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        tvBankCard = (TextView) view.findViewById(R.id.tv_bankCard);
        tvBranch = (TextView) view.findViewById(R.id.tv_branch);
        show();
        loadInfo();
        return view;
    }

    public void loadInfo() {
        readArguments();
        b.c(userId, thirdToken, type, new BaseHttpCallBack<DepositInfoRes>() {
            @Override
            public void onBZSuccess(DepositInfoRes entity) {
                info = entity;
                show();
            }

            @Override
            public void onBZError(HttpResponse response) {
                if (isAdded()) ToastUtil.showToast(getActivity(), getString(R.string.net_error_l));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public List<m> getProvinces() {
        return info == null || info.provinces == null ? new ArrayList<m>() : info.provinces;
    }

    public String getBankNo() {
        return info == null ? null : info.bankCardNo;
    }

    public void setBranchInfo(com.velnetor.rylib.wallet.d.a branch) {
        this.branch = branch;
        show();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            userId = args.getString("userId");
            thirdToken = args.getString("thirdToken");
        }
    }

    private void show() {
        if (tvBalance == null) return;
        String none = getString(R.string.w_none);
        tvBalance.setText(getString(R.string.w_deposit_balance, info == null || info.balance == null ? none : info.balance));
        tvBankCard.setText(getString(R.string.w_deposit_card, info == null || info.bankName == null ? none : info.bankName));
        tvBranch.setText(getString(R.string.w_deposit_branch, branch == null || branch.branchName == null ? none : branch.branchName));
    }
}
