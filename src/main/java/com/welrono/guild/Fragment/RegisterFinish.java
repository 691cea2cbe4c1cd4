/*
 * Shows the logged-in user's account, nickname and sex after registration. It also offers
 * sign-out, or a move to the password change screen. ButterKnife binds the fields, and onResume
 * fills them, so they are read again from Utils.getLoginUser each time the page returns to the
 * foreground.
 */
package com.welrono.guild.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.UserInfo;
import com.welrono.guild.R;
import com.welrono.guild.activity.four.ModifyPassWord;
import com.welrono.guild.view.MillionDialog;

public class RegisterFinish extends Fragment {
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.xingbie)
    TextView xingbie;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.chagePass)
    LinearLayout chagePass;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_register_finish, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = Utils.getLoginUser();
         nickname.setText(userInfo.nickname);
         phone.setText(userInfo.account);
        // Only sex 0 shows 男; every other value, not just 1, shows 女.
        if (userInfo.sex == 0) {
            xingbie.setText("男");
        } else {
            xingbie.setText("女");
        }

    }

    @OnClick({R.id.next, R.id.chagePass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                //退出登录弹窗
                SignoutLoading();
                break;
            case R.id.chagePass:
               // The host activity finishes right after ModifyPassWord is launched, so going back
               // from that screen does not return here.
               startActivity(new Intent(getActivity(), ModifyPassWord.class));
                getActivity().finish();
                break;
        }
    }

    private void SignoutLoading() {
        // A new dialog is built on every tap. OK logs the user out.
        final MillionDialog millionDialog = new MillionDialog(getActivity(),R.style.MillionDialogStyle);
        millionDialog.setTitle("退出登录");
        millionDialog.setContext("您确认退出当前账号吗？");
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the OK button gets a listener here. It closes the dialog, clears the stored
                // login, shows a toast and then finishes the host activity.
                millionDialog.dismiss();
                Utils.clearLoginUser();
                ToastUtil.showToast("退出");
                getActivity().finish();
            }
        });
        millionDialog.show();
    }

}
