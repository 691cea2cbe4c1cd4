/*
 * Lets the logged-in user recharge ptb by typing an amount and choosing one of two payment
 * options, zfb or wx. onCreateView inflates the layout, wires the views through initview and shows
 * the account. A text watcher copies the amount into ptb at a 1:1 rate as the user types. Tapping
 * queren runs Pay, which checks the amount, fills a GetPaidInfo with the user's token and passes
 * it to MCThirdPartyPay through ZFB or WX; only the ZFB path registers this fragment, so
 * zfbPayResult hears back only from that path.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.developmentkit.bean.GetPaidInfo;
import com.mc.developmentkit.callback.AliPayListener;
import com.mc.developmentkit.pay.MCThirdPartyPay;
import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;
import com.welrono.guild.view.ChuliDialog;

public class PayPtbFragment extends Fragment implements View.OnClickListener ,AliPayListener{
    private TextView zhanghu,ptb,queren;
    private EditText jine;
    private CheckBox zfb,wx;
    private ChuliDialog chuliDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pay_ptb, null);
        initview(inflate);

        UserInfo loginUser = Utils.getLoginUser();
        zhanghu.setText(loginUser.account);

        return inflate;
    }

    private void initview(View inflate) {
        zhanghu = inflate.findViewById(R.id.zhanghu);
        jine = inflate.findViewById(R.id.jine);
        ptb = inflate.findViewById(R.id.ptb);
        queren = inflate.findViewById(R.id.queren);
        zfb = inflate.findViewById(R.id.zfb);
        wx = inflate.findViewById(R.id.wx);

        queren.setOnClickListener(this);

        // zfb starts checked, so a new screen already has an option chosen. Each listener below
        // unchecks the other box when its own box is checked. Unchecking a box checks nothing, so
        // both can end up unchecked, and Pay handles that case.
        zfb.setChecked(true);
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    wx.setChecked(false);
                }
            }
        });
        wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    zfb.setChecked(false);
                }
            }
        });

        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the parsed amount into ptb: "12" parses to 12.0 and shows "12.0". A value
                // of 0, or text that does not parse, such as "" or ".", clears ptb; a parse
                // failure is also logged.
                Double aDouble = null;
                try {
                    aDouble = Double.parseDouble(s.toString());

                    if (aDouble!=0){
                        ptb.setText(aDouble*1+"");
                    }else {
                        ptb.setText("");
                    }
                }catch (Exception e){
                    Log.e("afterTextChanged异常",e.toString());
                    ptb.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.queren:
                Pay();
            break;
        }
    }

    private void Pay() {
        String amount = jine.getText().toString();
        // The empty check has to come before jin, which reads the first character and would throw
        // on an empty string.
        if(amount.equals("")){
            ToastUtil.showToast("请输入充值金额");
            return;
        }
        if (!jin(amount)){
            ToastUtil.showToast("充值金额不正确");
            return;
        }
        // promote_id and good_type are fixed values. payType is "1" for zfb and "2" for wx, and
        // zfb is tested first.
        if (zfb.isChecked()||wx.isChecked()){
            UserInfo loginUser = Utils.getLoginUser();
            GetPaidInfo getPaidInfo = new GetPaidInfo();
            getPaidInfo.pay_amount = amount;
            getPaidInfo.good_type = 1;
            getPaidInfo.user_sign = loginUser.token ;
            getPaidInfo.promote_id = "1";
            if(zfb.isChecked()){
                getPaidInfo.payType = "1";
                ZFB(getPaidInfo);
            }else if (wx.isChecked()){
                getPaidInfo.payType = "2";
                WX(getPaidInfo);
            }
        }else {
            ToastUtil.showToast("请选择一种支付方式");
        }

    }
    /**
     * Accepts the amount only when its first character is a digit from 1 to 9. For example "10"
     * and "5.5" pass, "0.5" gives 0 and fails, and ".5" fails to parse. Later characters are not
     * checked. The string must not be empty.
     */
    public boolean jin(String s){
        String substring = s.substring(0, 1);
        int i;
        try {
            i = Integer.parseInt(substring);
        } catch (NumberFormatException e) {
            // a leading non-digit such as "." is not a valid amount
            return false;
        }
        if (i>=1){
            return true;
        }else {
            return false;
        }
    }

    private void WX(GetPaidInfo getPaidInfo) {
        MCThirdPartyPay.getInstance().wx2wftPay(getActivity(),
                "https://guild.example/app.php?s=/Pay/recharge",
                getPaidInfo,
                "YOUR_WECHAT_APP_ID"
        );
    }

    /**
     * Passing this fragment as the listener is what makes zfbPayResult get called. WX passes an
     * app id string instead and registers no callback.
     */
    private void ZFB(GetPaidInfo getPaidInfo) {
        MCThirdPartyPay.getInstance().aliPay(getActivity(),
                "https://guild.example/app.php?s=/Pay/recharge",
                getPaidInfo,
                this
        );
    }

    @Override
    public void zfbPayResult(String msg) {
        // The result is only logged and is not shown to the user.
        Log.e("支付宝返回",msg);
    }
}
