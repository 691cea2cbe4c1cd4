/*
 * Turns the server's JSON replies into the app's beans, lists and flags. Every parser goes through
 * ok, which accepts a reply only when its status is 1, then through data for a single object or
 * list for an array; fields are read with opt getters, so a missing field becomes empty text, 0 or
 * false instead of an error. DNSCode and DNSStatus read the raw reply without that check, and
 * DNSRegister, DNSLingQu and DNSBuyshop fall back on them to report a refusal.
 */
package http;

import android.util.Log;

import com.mc.developmentkit.utils.ToastUtil;
import com.welrono.Tools.Utils;
import com.welrono.bean.AboutUs;
import com.welrono.bean.AddressBean;
import com.welrono.bean.AppInfo;
import com.welrono.bean.GiftInfo;
import com.welrono.bean.PinglunBean;
import com.welrono.bean.ShareInfo;
import com.welrono.bean.ShopInfo;
import com.welrono.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers of the server's replies, {"status":..,"return_code":..,"data":..}. Each gives null or
 * false when the reply has no data.
 */
public class HttpUtils {

    /** The reply when its status is 1, else null. */
    private static JSONObject ok(String json) {
        // Example: {"status":0} gives null; text that is not JSON, or has no numeric status,
        // throws JSONException, which is logged and also gives null.
        try {
            JSONObject object = new JSONObject(json);
            return object.getInt("status") == 1 ? object : null;
        } catch (JSONException e) {
            Log.e("解析json异常", e.toString());
            return null;
        }
    }

    private static JSONObject data(String json) {
        JSONObject object = ok(json);
        // optJSONObject gives null when data is missing or is not an object, e.g. an array.
        return object == null ? null : object.optJSONObject("data");
    }

    /** The reply's list, or null when the status is not 1 or the list is empty. */
    private static JSONArray list(String json) {
        JSONObject object = ok(json);
        JSONArray array = object == null ? null : object.optJSONArray("data");
        // An empty array counts as no data, so {"status":1,"data":[]} gives null just like a
        // refused reply.
        return array == null || array.length() == 0 ? null : array;
    }

    /** The server's message. */
    public static String DNSCode(String json) {
        try {
            // Reads return_code whatever the status is; getString throws when it is absent, and
            // that or text that is not JSON gives 網络异常's fallback 网络异常.
            return new JSONObject(json).getString("return_code");
        } catch (JSONException e) {
            return "网络异常";
        }
    }

    /** The reply's status, 0 when it is no reply of the server. */
    public static int DNSStatus(String json) {
        try {
            // getInt also accepts a status sent as a numeric string such as "1"; any failure gives
            // 0.
            return new JSONObject(json).getInt("status");
        } catch (JSONException e) {
            return 0;
        }
    }

    private static UserInfo user(JSONObject data) {
        UserInfo userInfo = new UserInfo();
        userInfo.token = data.optString("token");
        userInfo.account = data.optString("account");
        userInfo.nickname = data.optString("nickname");
        userInfo.sex = data.optInt("sex");
        // The server's point count is kept as text in jifen; sex is 0 when absent.
        userInfo.jifen = data.optString("point");
        return userInfo;
    }

    /**
     * The reply's status; on 1 the user that the reply carries becomes the logged-in user.
     */
    public static int DNSRegister(String json) {
        JSONObject data = data(json);
        // Only a reply with status 1 and a data object replaces the logged-in user, through
        // Utils.saveLoginUser.
        if (data != null) {
            Utils.saveLoginUser(user(data));
            return 1;
        }
        // Otherwise the raw status is returned, e.g. 0 for a refusal or unreadable text; a
        // status-1 reply without a data object also returns 1 here, with the saved user unchanged.
        return DNSStatus(json);
    }

    public static UserInfo DNSUser(String json) {
        JSONObject data = data(json);
        // Unlike DNSRegister, a user parsed here is not saved.
        return data == null ? null : user(data);
    }

    public static AboutUs DNSAboutUs(String json) {
        JSONObject data = data(json);
        if (data == null) {
            return null;
        }
        AboutUs aboutUs = new AboutUs();
        aboutUs.appname = data.optString("app_name");
        aboutUs.iconUrl = data.optString("logo");
        aboutUs.guanwang = data.optString("site");
        return aboutUs;
    }

    public static ArrayList<AppInfo> DNSJiJiang(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        ArrayList<AppInfo> appInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element becomes one AppInfo in array order; start_time is read as a long, 0
            // when absent.
            JSONObject object = array.optJSONObject(i);
            AppInfo appInfo = new AppInfo();
            appInfo.id = object.optString("game_id");
            appInfo.name = object.optString("game_name");
            appInfo.qufu = object.optString("server_name");
            appInfo.time = object.optLong("start_time");
            appInfo.downUrl = object.optString("down_url");
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    public static AppInfo DNSGameDet(String json) {
        JSONObject data = data(json);
        if (data == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.id = data.optString("id");
        appInfo.name = data.optString("game_name");
        // collect_status is copied as a number into Collection, 0 when absent.
        appInfo.Collection = data.optInt("collect_status");
        return appInfo;
    }

    public static List<GiftInfo> DNSFragmentGiftList(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        List<GiftInfo> giftInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            GiftInfo giftInfo = new GiftInfo();
            giftInfo.id = object.optString("gift_id");
            giftInfo.name = object.optString("gift_name");
            giftInfo.game = object.optString("game_name");
            giftInfo.desribe = object.optString("desribe");
            // novice_num is the count ListGiftAdapter shows as the gifts left.
            giftInfo.num = object.optInt("novice_num");
            giftInfos.add(giftInfo);
        }
        return giftInfos;
    }

    /** The gift's code; a refusal shows the server's message and gives null. */
    public static String DNSLingQu(String json) {
        JSONObject data = data(json);
        if (data == null) {
            // The refusal's return_code is shown here, so callers only need to test for null.
            ToastUtil.showToast(DNSCode(json));
            return null;
        }
        // The claimed code, empty text when the data object has no novice field.
        return data.optString("novice");
    }

    public static ArrayList<PinglunBean> DNSPinglun(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        ArrayList<PinglunBean> pinglunBeans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            PinglunBean pinglunBean = new PinglunBean();
            pinglunBean.name = object.optString("nickname");
            pinglunBean.content = object.optString("content");
            pinglunBean.time = object.optLong("create_time");
            pinglunBeans.add(pinglunBean);
        }
        return pinglunBeans;
    }

    /** true when the comment was posted */
    public static boolean DNSAddPinglun(String json) {
        // Only the status is checked; the reply's data is ignored.
        return ok(json) != null;
    }

    /** true when the collection changed */
    public static boolean DNSShou(String json) {
        // Same test as DNSAddPinglun: status 1 alone means success.
        return ok(json) != null;
    }

    public static ShareInfo DNSShare(String json) {
        JSONObject data = data(json);
        if (data == null) {
            return null;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = data.optString("title");
        shareInfo.text = data.optString("content");
        shareInfo.shareUrl = data.optString("share_url");
        shareInfo.logoUrl = data.optString("icon");
        return shareInfo;
    }

    /**
     * Point records (what and how many) or invitations (who) in "title", when in "time".
     */
    public static List<Map<String, String>> DNSJiLu(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Map<String, String> map = new HashMap<>();
            // Elements with a nickname are invitations and show only it; others join type, two
            // spaces, points and 积分, e.g. type_name "A" and point "5" give "A  5积分".
            map.put("title", object.has("nickname") ? object.optString("nickname")
                    : object.optString("type_name") + "  " + object.optString("point") + "积分");
            // create_time falls back to 0 when absent and is still formatted.
            map.put("time", Utils.getTime(object.optLong("create_time"), "yyyy-MM-dd HH:mm"));
            list.add(map);
        }
        return list;
    }

    public static String DNSGuide(String json) {
        JSONObject data = data(json);
        // The content text, or null when the reply has no data object.
        return data == null ? null : data.optString("content");
    }

    public static ArrayList<ShopInfo> DNSShop(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        ArrayList<ShopInfo> shopInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.id = object.optString("good_id");
            shopInfo.name = object.optString("good_name");
            // price is kept as text in jifen, good_type as a number in type.
            shopInfo.jifen = object.optString("price");
            shopInfo.type = object.optInt("good_type");
            shopInfos.add(shopInfo);
        }
        return shopInfos;
    }

    /** true when the exchange went through; a refusal shows the server's message. */
    public static boolean DNSBuyshop(String json) {
        // Success needs status 1 only; any other reply shows its return_code, or 网络异常 when none
        // can be read.
        if (ok(json) != null) {
            return true;
        }
        ToastUtil.showToast(DNSCode(json));
        return false;
    }

    private static AddressBean address(JSONObject object) {
        AddressBean addressBean = new AddressBean();
        addressBean.id = object.optString("id");
        addressBean.name = object.optString("name");
        addressBean.phone = object.optString("phone");
        addressBean.shiqu = object.optString("region");
        addressBean.address = object.optString("address");
        // Only is_default equal to 1 marks the default; 0, other numbers or a missing field give
        // false.
        addressBean.moren = object.optInt("is_default") == 1;
        return addressBean;
    }

    public static AddressBean DNSDefAddress(String json) {
        JSONObject data = data(json);
        // A single address object in data, or null when the reply has none.
        return data == null ? null : address(data);
    }

    public static List<AddressBean> DNSAddress(String json) {
        JSONArray array = list(json);
        if (array == null) {
            return null;
        }
        List<AddressBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Order is kept, which ShouHuoActivity relies on to map a tapped row back to its
            // address.
            list.add(address(array.optJSONObject(i)));
        }
        return list;
    }
}
