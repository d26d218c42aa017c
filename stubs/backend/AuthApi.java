// Stand-in for the app's backend (see BackendServer): SMS codes, login, phone and WeChat binding.
package backend;

import com.google.gson.JsonElement;

import java.util.Iterator;
import java.util.Map;

/**
 * sms/*, auth/*, banding/* and user/getSNSUserInfo. The stand-in has no WeChat: it takes the
 * authorisation code itself as the WeChat user's identity (same code, same WeChat user).
 */
class AuthApi extends Api {

    static final String WX_NOT_BOUND = "登录失败，请先用手机号登录后去绑定微信，然后即可使用微信授权登录";

    AuthApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"sms/sendVerificationCode", "auth/loginByUsername", "auth/loginOrRegisterByPhoneCode",
                "auth/loginByWeixinAuth", "banding/userBindPhone", "banding/userBindWeixin", "banding/unBindSNSInfo",
                "user/getSNSUserInfo"};
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "sms/sendVerificationCode":
                store.issueSmsCode(phone(r.str("mobile")));
                return null;
            case "auth/loginByUsername":
                return loginByPassword(r.need("username", "请输入手机号"), r.need("password", "请输入密码"));
            case "auth/loginOrRegisterByPhoneCode":
                return loginByPhoneCode(r);
            case "auth/loginByWeixinAuth": {
                Map<String, Object> wx = wxUser(r.need("code", "微信授权失败"));
                Account a = wxOwner((String) wx.get("unionId"));
                if (a == null) {
                    // The app then sends the user to bind a phone (BindPhoneLoginActivity), which
                    // reads this WeChat user as WxData {"wxMpUser": ...}.
                    throw new Refusal(400, WX_NOT_BOUND, map("wxMpUser", wx));
                }
                return map("loginUser", views.userInfo(a, store.login(a), false), "wxMpUser", wx);
            }
            case "banding/userBindPhone": {
                Account a = r.user();
                String phone = phone(r.str("phoneNo"));
                Account owner = store.userByPhone(phone);
                if (owner != null && owner != a) {
                    throw new Refusal(400, "该手机号已被其他账号绑定");
                }
                store.checkSmsCode(phone, r.str("code"));
                a.phoneNo = phone;
                return null;
            }
            case "banding/userBindWeixin":
                bindWx(r.user(), wxUser(r.need("code", "微信授权失败")));
                return null;
            case "banding/unBindSNSInfo": {
                Account a = r.user();
                int before = a.sns.size();
                for (Iterator<Map<String, Object>> it = a.sns.iterator(); it.hasNext(); ) {
                    if (String.valueOf(it.next().get("snsType")).equals(r.str("snsType"))) {
                        it.remove();
                    }
                }
                if (a.sns.size() == before) {
                    throw new Refusal(400, "未绑定该账号");
                }
                return null;
            }
            default: // user/getSNSUserInfo
                return r.user().sns;
        }
    }

    private Object loginByPassword(String username, String password) {
        Account a = store.userByPhone(username.trim());
        if (a == null) {
            throw new Refusal(400, "账号不存在，请使用验证码登录");
        }
        if (a.password == null) {
            throw new Refusal(400, "该账号未设置登录密码，请使用验证码登录");
        }
        if (!a.password.equalsIgnoreCase(password)) {
            throw new Refusal(400, "账号或密码错误");
        }
        return views.userInfo(a, store.login(a), false);
    }

    /**
     * Logs the phone's user in, or makes the user (linked to the inviter of inviteCode, in the org
     * of orgCode). With snsType 1 and a snsId it also binds that WeChat user.
     */
    private Object loginByPhoneCode(Req r) {
        String phone = phone(r.str("phoneNo"));
        Account a = store.userByPhone(phone);
        Account inviter = null;
        String inviteCode = r.str("inviteCode");
        if (a == null && inviteCode != null && !inviteCode.trim().isEmpty()) {
            inviter = store.userByCode(inviteCode);
            if (inviter == null) {
                throw new Refusal(400, "邀请码不存在");
            }
        }
        Map<String, Object> wx = null;
        if (r.num("snsType", 0) == 1 && r.str("snsId") != null && !r.str("snsId").isEmpty()) {
            wx = map("unionId", r.str("snsId"), "openId", r.str("openId"), "nickname", r.str("snsNick"),
                    "headImgUrl", r.str("snsAvatar"));
            checkWx(a, wx);
        }
        store.checkSmsCode(phone, r.str("smCode"));
        boolean isNew = a == null;
        if (isNew) {
            a = store.newUser(phone);
            if (inviter != null) {
                a.inviterId = inviter.userId;
                store.message(inviter.userId, "新粉丝加入", a.nickname + "通过您的邀请码加入了", "");
            }
            for (JsonElement org : store.data.getAsJsonArray("orgs")) {
                if (org.getAsJsonObject().get("orgCode").getAsString().equals(r.str("orgCode"))) {
                    a.btOrgCode = r.str("orgCode");
                }
            }
        }
        if (wx != null) {
            bindWx(a, wx);
        }
        return views.userInfo(a, store.login(a), isNew);
    }

    /** Refuses a phone number that is not 11 digits starting with 1. */
    static String phone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new Refusal(400, "请输入正确的手机号");
        }
        return phone.trim();
    }

    /** The WeChat user of an authorisation code, as the app's WxMpUser. */
    private Map<String, Object> wxUser(String code) {
        // Unlike WeChat, where an authorisation code can be exchanged only once and expires within
        // minutes, this stub accepts the same code any number of times and never calls WeChat; it
        // builds the user from the code itself, so code "abc12345" gives unionId "union-abc12345",
        // openId "open-abc12345" and nickname 微信用户2345 from the last four characters.
        String tail = code.length() > 4 ? code.substring(code.length() - 4) : code;
        return map("unionId", "union-" + code, "openId", "open-" + code, "nickname", "微信用户" + tail,
                "headImgUrl", "https://img.shop.example/wx/" + tail + ".jpg");
    }

    private Account wxOwner(String unionId) {
        for (Account a : store.users.values()) {
            for (Map<String, Object> sns : a.sns) {
                if (unionId.equals(sns.get("snsId"))) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Refuses a WeChat user bound to someone else, or a user bound to another WeChat user. */
    private void checkWx(Account a, Map<String, Object> wx) {
        Account owner = wxOwner((String) wx.get("unionId"));
        if (owner != null && owner != a) {
            throw new Refusal(400, "该微信已绑定其他账号");
        }
        if (a != null && owner == null) {
            for (Map<String, Object> sns : a.sns) {
                if (Integer.valueOf(1).equals(sns.get("snsType"))) {
                    throw new Refusal(400, "该账号已绑定其他微信");
                }
            }
        }
    }

    private void bindWx(Account a, Map<String, Object> wx) {
        checkWx(a, wx);
        if (wxOwner((String) wx.get("unionId")) == null) {
            a.sns.add(map("snsType", 1, "snsId", wx.get("unionId"), "openId", wx.get("openId"),
                    "snsNick", wx.get("nickname"), "snsAvatar", wx.get("headImgUrl")));
        }
    }
}
