/*
 * Holds the server endpoint addresses and one asynchronous POST helper that builds an xUtils
 * request from a string map, can Base64-encode each value, always adds a promote_id field, and
 * reports the outcome to the caller's Handler. Success delivers a Message with what = 1 and the
 * response text in obj. An error delivers what = 2 with obj left unset. A static FileUtil, created
 * on the first call and then reused by every later call, supplies the promote_id.
 */
package http;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.welrono.Tools.FileUtil;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Static-only holder; callers use the constants and POST without creating an instance.
 */
public class HttpCom {

    /**
     * Base address that every endpoint constant below is built from when the class loads, so
     * changing it moves all of them at once.
     */
    public static final String URL = "https://games.example/app.php?s=/";
    /**
     * Each endpoint is the base address followed by a route, for example URL +
     * "Game/get_home_recommend".
     */
    public static final String HomePagerURL = URL + "Game/get_home_recommend";//首页
    public static final String TopTuURL = URL + "Adv/get_slider";//顶部轮播图
    public static final String GameDetUrl = URL + "Game/get_game_detail";//游戏详情
    public static final String SreachUrl = URL + "Game/get_game_lists_by_name";//搜索
    public static final String GameFenURL = URL + "Game/get_game_type_lists";//游戏分类
    public static final String GameFenDelURL = URL + "Game/get_game_lists_by_type";//游戏分类详情
    public static final String RankingURL = URL + "game/get_game_rank_lists";//游戏排行榜
    public static final String ShareURL = URL + "Share/get_share_url";//分享链接
    public static final String UserLoginURL = URL + "user/user_login";//用户登录
    /**
     * The same route as UserChagePassURL, so both constants produce an identical string.
     */
    public static final String UserForgetPassURL = URL + "user/forget_password";//忘记密码
    public static final String UserForgetPassmsgURL = URL + "user/forget_send_msg";//忘记密码短信
    public static final String UserResgiterURL = URL + "user/user_phone_register";//用户注册
    public static final String UserResgiterUserURL = URL + "user/user_register";//用户注册
    public static final String UserInfoUrl = URL + "user/get_user_info";//用户信息
    public static final String Information = URL + "Article/get_article_lists";//资讯
    public static final String ChageAddressURL = URL + "UserAddress/set_default";//修改地址
    public static final String BJAddressURL = URL + "UserAddress/edit";//编辑地址
    public static final String HuoQuAddressURL = URL + "UserAddress/get_lists";//获取地址列表
    public static final String SaveAddressURL = URL + "UserAddress/add";//保存地址
    public static final String DefaultAddressURL = URL + "UserAddress/get_default";//获取默认地址
    public static final String DelAddressURL = URL + "UserAddress/delete";//删除地址
    public static final String StartServerURL = URL + "Server/get_lists";//开服表
    public static final String JFJLURL = URL + "Point/get_user_data";//积分记录
    public static final String ZJifenURL = URL + "Point/get_user_spend_point";//增加积分获取记录
    public static final String JFZNURL = URL + "Point/point_guide";//积分指南
    public static final String SignURL = URL + "Point/sign_in";//签到
    public static final String JifenXinURL = URL + "Point/get_sign_in";//签到信息
    public static final String ShareJifenUrl = URL + "Point/add_point_by_type";//分享获取积分
    public static final String GameShareURL = URL + "Game/get_share_info";//游戏分享信息
    public static final String WenShareURL = URL + "Article/get_share_info";//文章分享信息
    /**
     * The same route as MyDHJLURL.
     */
    public static final String ShopJiLuUrl = URL + "PointShop/get_user_buy_record";//兑换纪录
    public static final String ShoplieUrl = URL + "PointShop/get_lists";//获取商品列表
    public static final String ShopDetUrl = URL + "PointShop/get_data";//商品详情
    public static final String BuyShopUrl = URL + "PointShop/buy";//购买商品
    public static final String JifenDuiURL = URL + "PointShop/point_convert_coin";//积分兑换
    public static final String TouXiangURL = URL + "Files/upload_head";//头像上传
    public static final String DelGiftURL = URL + "Gift/delete_gift_record";//删除礼包
    public static final String UserURL = URL + "user/update_user";//修改用户资料
    public static final String VisonURL = URL + "Base/about_us";//关于我们
    public static final String BBJLURL = URL + "User/get_user_bind_coin";//绑币记录
    public static final String ShouCangUrl = URL + "Game/collect_game";//收藏
    public static final String SCURL = URL + "Game/my_collect_game";//我的收藏
    public static final String YanzhengURL = URL + "user/send_msg";//验证码
    public static final String PasswordURL = URL + "user/change_pwd";//更改密码
    public static final String UserChagePassURL = URL + "user/forget_password";//修改用户密码
    public static final String PayUrl = URL + "Pay/recharge";//支付链接
    public static final String ZhuanQuUrl = URL + "Game/get_discount_game_lists";//获取充值打折游戏列表
    public static final String DCGameURL = URL + "Game/get_user_recharge_game";//用户充值过的游戏列表
    public static final String DiscountURL = URL + "Game/get_game_recharge_discount";//游戏打折信息
    public static final String LingQuUrl = URL + "Gift/get_novice";//领取专属礼包
    public static final String MyGiftURL = URL + "Gift/get_my_gift_record";//我的礼包
    public static final String GiftDetURL = URL + "Gift/get_detail";//礼包详情
    public static final String GameDetPingLunUrl = URL + "comment/get_comment";//游戏详情评论
    public static final String GameDetFBPLUrl = URL + "comment/add_comment";//游戏发布评论
    public static final String MyPinglunURL = URL + "Comment/my_comment";//我的评论
    public static final String GameDetKaifuUrl = URL + "Server/get_server_lists";//游戏开服表
    public static final String GameDetGiftUrl = URL + "Gift/get_gift_lists";//游戏详情礼包列表
    public static final String GiftSreachURL = URL + "Gift/gift_lists_num";//礼包搜索
    public static final String MyYaoqingURL = URL + "Share/get_my_invite_record";//我的邀请
    public static final String YaoURL = URL + "Share/get_user_invite_info";//我的邀请吗
    public static final String MyDHJLURL = URL + "PointShop/get_user_buy_record";//我的兑换记录
    public static final String BuyShopDetUrl = URL + "PointShop/get_buy_record_detail";//兑换记录详情
    public static final String RenZheng = URL + "User/idcard_change";//实名认证

    /**
     * Created on the first POST call and then reused by every later call.
     */
    private static FileUtil fileUtil;

    /**
     * POST请求，附带渠道ID；encode为true时参数和返回数据都做Base64编解码，结果通过handler发送
     *
     * @param handler
     * @param postURL
     * @param params
     * @param encode
     */
    public static void POST(final Handler handler, String postURL,
                            Map<String, String> params, final boolean encode) {
        // The request targets postURL directly; all fields are sent as body parameters.
        RequestParams mParams = new RequestParams(postURL);

        // A null map is allowed, and then only promote_id is sent.
        if (params != null) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                // When encode is true, each value must be non-null, because getBytes() is called
                // on it. The bytes come from the platform default charset.
                if (encode) {
                    byte[] val1 = entry.getValue().getBytes();
                    // Base64.DEFAULT adds line breaks, so "abc" is sent as "YWJj\n" rather than
                    // "YWJj".
                    String val = Base64.encodeToString(val1, Base64.DEFAULT);
                    mParams.addBodyParameter(key, val);
                } else {
                    mParams.addBodyParameter(key, entry.getValue());
                }
            }
        }
        Log.e("请求参数", postURL + "");
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }
        // promote_id is added after the caller's fields and is never Base64-encoded, even when
        // encode is true.
        String promoteId = fileUtil.getPromoteId();
        Log.e("获取渠道ID", "" + promoteId);
        mParams.addBodyParameter("promote_id", promoteId);


        // One Message is created per request and filled in by whichever callback runs, so its what
        // and obj depend on that callback.
        final Message msg = new Message();

        x.http().post(mParams, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // what = 1 tells the handler that obj holds the response string.
                msg.what = 1;

                try {
                    if (encode) {
                        Log.e("返回数据", result);
                        // An encoded reply is Base64-decoded and the bytes are read as UTF-8. For
                        // example, "e30=" becomes "{}".
                        result = new String(Base64.decode(result, Base64.DEFAULT),
                                "utf-8");
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        // 去掉UTF-8 BOM
                        if (result != null && result.startsWith("\uFEFF")) {
                            result = result.substring(1);
                        }
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {

                    // If decoding throws, the exception is only logged and no message is sent, so
                    // the handler receives neither what = 1 nor what = 2.
                    Log.e("POST+json成功回调出错：", e.toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("POST错误信息", ex.toString());
                // On a network or server error, obj stays null; only what = 2 signals the failure.
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // A cached reply is always Base64-decoded, whatever the encode flag was for this call.
            @Override
            public boolean onCache(String result) {
                msg.what = 1;
                try {
                    result = new String(Base64.decode(result, Base64.DEFAULT),
                            "utf-8");
                    msg.obj = result;

                    handler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.e("POST+json缓存回调出错：", e.toString());
                }
                // Returning true tells xUtils to accept the cached result.
                return true;
            }


        });

    }


    /**
     * Has the same value as the base URL.
     */
    public static final String WFTpay = URL;

    public static final String AppId = "WECHAT_APP_ID_PLACEHOLDER";    // 微信应用ID
    /**
     * Not final, so the text can be changed at run time, unlike the constants above.
     */
    public static String guize = "活动规则解释权归示例手游所有";
    /**
     * Address of the agreement page. Like guize, it is a non-final static that can be reassigned.
     */
    public static String XieYi = "https://games.example/media.php?s=/Article/agreement.html";
    public static final String FeilName = "ShouYou183";
}
