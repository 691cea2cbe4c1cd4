/*
 * Second step of phone registration: shows the phone number held by RegisterActivity, runs a
 * 60-second countdown that decides when a new code may be requested, and posts the registration
 * with the typed code. onResume reads the activity and starts a fresh TimeCount, and onPause
 * cancels it. When the countdown ends, the time label becomes a resend button that posts send_msg
 * and restarts the count. Next sends the activity's name, pass, xingbie and phone with the code,
 * and registerHandler turns the parsed result into a toast or, on 1, moves the activity to page 3.
 */
package com.welrono.guild.Fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.guild.R;
import com.welrono.guild.activity.four.RegisterActivity;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVerificationCode extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, and ButterKnife.bind must run before onResume, which writes to
        // phone and starts the timer that updates time.
        View view = inflater.inflate(R.layout.fragment_register_code, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.next)
    TextView next;

    private RegisterActivity activity;
    @Override
    public void onResume() {
        super.onResume();
        // The host must be a RegisterActivity or this cast throws ClassCastException; its phone,
        // name, pass and xingbie fields feed both requests.
        activity = (RegisterActivity) getActivity();
        phone.setText(activity.phone);
        // A new 60000 ms countdown with 1000 ms ticks is made on every resume, so coming back to
        // this screen restarts the full wait.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    @OnClick(R.id.next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                Next();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty code, then an ended countdown, where the label holds exactly the
     * text onFinish writes, and only then the post. A code typed after the countdown ends is
     * refused until a new one is requested.
     */
    private void Next() {
        String code = edCode.getText().toString();
        String tim = time.getText().toString();
        if (code.equals("")) {
            ToastUtil.showToast("请输入验证码");
        } else if (tim.equals("重新获取验证码")) {
            ToastUtil.showToast("请重新获取验证码");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("nickname", activity.name);
            params.put("password", activity.pass);
            params.put("sex", activity.xingbie);
            params.put("phone", activity.phone);
            params.put("v_code", code);
            HttpCom.POST(registerHandler, "https://api.guild.example/app.php?s=/user/user_phone_register", params, false);
        }
    }
    Handler registerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // DNSRegister turns the reply into a code: -1, -2 and -3 each show a toast, 1
                    // moves RegisterActivity to page 3, and any other value does nothing. Messages
                    // whose what is not 1 are ignored.
                    int i = HttpUtils.DNSRegister(msg.obj.toString());
                    switch (i) {
                        case -1:
                            ToastUtil.showToast("用户名不合法");
                            break;
                        case -2:
                            ToastUtil.showToast("包含敏感字符");
                            break;
                        case -3:
                            ToastUtil.showToast("用户已存在");
                            break;
                        case 1:
                            //注册成功
                            activity.setNumberPages(3);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set true on each tick and false in onFinish.
     */
    private boolean counting;

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks while the fragment is hidden; onResume then replaces timeCount with a new
        // one.
        timeCount.cancel();
    }

    /**
     * Drives the time label: each tick turns off clicks and shows the whole seconds left, and the
     * finish turns the label into a resend button.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            counting = false;
            time.setText("重新获取验证码");
            // The resend listener is attached only after the first countdown ends. Restarting
            // timeCount makes onTick mark the label unclickable again, so a running countdown
            // cannot trigger another send.
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostMobileNumber();
                    timeCount.start();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            counting = true;
            time.setClickable(false);
            // Integer division drops the remainder, so 59500 ms left reads as 59秒.
            time.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private TimeCount timeCount;


    /**
     * Asks for a new code for activity.phone with type 2; the reply goes to handler.
     */
    private void PostMobileNumber() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", activity.phone);
        params.put("type", "2");
        HttpCom.POST(handler, "https://api.guild.example/app.php?s=/user/send_msg", params, false);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    Log.e("发送验证码json",message.obj.toString());
                    try {
                        // The reply must be JSON holding status and return_code; only return_code
                        // is shown. Any other reply throws JSONException, which is logged and
                        // shows no toast.
                        JSONObject jsonObject = new JSONObject(message.obj.toString());
                        int status = jsonObject.getInt("status");
                        String return_code = jsonObject.getString("return_code");
                        ToastUtil.showToast(return_code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("解析验证码异常",e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };
}
