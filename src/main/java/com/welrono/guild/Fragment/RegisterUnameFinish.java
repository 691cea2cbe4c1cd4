/*
 * Completion screen after username registration. Each time it resumes, it shows the stored user's
 * account and gender. chagePass opens ModifyPassWord and closes the host activity. next opens a
 * MillionDialog confirmation, and its OK action clears the stored login user, shows a toast and
 * closes the host.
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

public class RegisterUnameFinish extends Fragment {

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.xingbie)
    TextView xingbie;
    @BindView(R.id.chagePass)
    LinearLayout chagePass;
    @BindView(R.id.next)
    TextView next;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registeruname_finish, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read in onResume rather than onCreateView, so the screen shows the stored user again
        // whenever it comes back. It assumes a user is stored.
        UserInfo loginUser = Utils.getLoginUser();
        nickname.setText(loginUser.account);
        int sex = loginUser.sex;
        // Sex 0 shows 男, and any other value, not only 1, shows 女.
        if(sex==0){
            xingbie.setText("男");
        }else{
            xingbie.setText("女");

        }
    }

    @OnClick({R.id.chagePass, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                SignoutLoading();
                break;
            case R.id.chagePass:
                startActivity(new Intent(getActivity(), ModifyPassWord.class));
                // The host is finished after starting ModifyPassWord, so going back does not
                // return to this screen.
                getActivity().finish();
                break;
        }
    }

    //退出loading
    private void SignoutLoading() {
        final MillionDialog millionDialog = new MillionDialog(getActivity(), R.style.MillionDialogStyle);
        millionDialog.setTitle("退出登录");
        millionDialog.setContext("您确认退出当前账号吗？");
        // Only an OK listener is set. The stored user is cleared and the host finished only when
        // OK is pressed.
        millionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the activity is finished, so the dialog is closed before its
                // window goes away.
                millionDialog.dismiss();
                Utils.clearLoginUser();
                ToastUtil.showToast("退出");
                getActivity().finish();
            }
        });
        millionDialog.show();
    }
}
