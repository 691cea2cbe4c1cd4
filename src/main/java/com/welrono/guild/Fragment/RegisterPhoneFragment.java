/*
 * First step of phone registration: the user types a phone number, and a clear icon is shown only
 * while the field holds text. Pressing next validates the number, hands it to the hosting
 * RegisterActivity, switches that activity to page 2 and posts a send-code request. The server
 * reply comes back through handler, which only shows toasts. The page switch does not wait for or
 * depend on that reply.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.MCUtils;
import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.guild.R;
import com.welrono.guild.activity.four.RegisterActivity;

import http.HttpCom;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneFragment extends Fragment {

    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.next)
    TextView next;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, and the fragment machinery attaches the returned view to
        // its container.
        View view = inflater.inflate(R.layout.fragment_register_phone, null);
        // Binding must happen before the watcher is added, since edPhone is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);
        edPhone.addTextChangedListener(new TextChang());
        return view;

    }

    @OnClick({R.id.delete, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // setText("") also fires afterTextChanged, which hides the icon too, so the icon
                // stays hidden either way.
                delete.setVisibility(View.GONE);
                edPhone.setText("");
                break;
            case R.id.next:
                Next();
                break;
        }

    }

    /**
     * Watches edPhone and shows the delete icon for any non-empty text, hiding it when the text is
     * empty, whether it was typed away or cleared.
     */
    class TextChang implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }
    }


    //发送验证码
    private void Next() {
        String phone = edPhone.getText().toString();
        // The empty case is checked first so it gets its own message rather than the
        // invalid-number one.
        if (phone.equals("")) {//为空
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!MCUtils.isMobileNO(phone)) {//不合法
            ToastUtil.showToast("手机号码不正确");
            return;
        }
        // Assumes the fragment is hosted by RegisterActivity, otherwise this cast throws
        // ClassCastException.
        RegisterActivity activity = (RegisterActivity) getActivity();//切换到验证码界面
        activity.setPhone(phone);
        // The page changes before the request is sent, so the code page appears no matter what the
        // server answers.
        activity.setNumberPages(2);
        //获取验证码
        String url = "http://api.example/app.php?s=/user/send_msg";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", "1");
        // The outcome is delivered to handler as a Message whose what and obj are read below.
        HttpCom.POST(handler, url, params, false);
    }

    /**
     * A Handler built with no arguments runs on the looper of the thread that creates the
     * fragment, so its toasts run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    JSONObject jsonObject = null;
                    Log.e("发送验证码json", msg.obj.toString());
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        // Throws JSONException when status is missing, which skips the toast. The
                        // value read is not otherwise used.
                        jsonObject.getInt("status");

                        String return_code = jsonObject.getString("return_code");
                        // Whatever text the server sends in return_code is shown to the user
                        // without change.
                        ToastUtil.showToast(return_code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析验证码异常", e.toString());
                    }

                    break;
                // A what of -1 is shown to the user as an invalid phone number.
                case -1:
                    ToastUtil.showToast("手机号码不正确");
                    break;
            }
        }
    };

}
