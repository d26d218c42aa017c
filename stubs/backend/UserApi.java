// Stand-in for the app's backend (see BackendServer): profile, fans, invitation, uploads, operators.
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * user/* (but getSNSUserInfo and applyForCashToAlipayAccount), poster/*, aliyun/getOSSstsToken,
 * cps/tb/savePublisherInfo and yys/*. An operator application ("体验运营商") is reviewed by the
 * certified operators of the applicant's org.
 */
class UserApi extends Api {

    UserApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"user/getFullUserInfo", "user/getUserSimpleInfo", "user/userChangeSex",
                "user/userChangeBirthday", "user/userChangeAvatar", "user/userChangeNickname", "user/setRealName",
                "user/setUserArea", "user/setInviter", "user/getFans", "user/getUserInviteQRCodeUrl",
                "poster/getPosterBackgroundList", "poster/createInvitePoster", "aliyun/getOSSstsToken",
                "cps/tb/savePublisherInfo", "yys/checkApplyCondition", "yys/applyForYYS", "yys/getApplyForYYSList",
                "yys/auditApplyForYYS", "yys/setWeixinGroupQRCode"};
    }

    @Override
    Object handle(String path, Req r) {
        Account a = r.user();
        switch (path) {
            case "user/getFullUserInfo":
                return views.userInfo(a, r.token, false);
            case "user/getUserSimpleInfo":
                return views.simple(other(r.str("userId")));
            case "user/userChangeSex":
                a.gender = r.num("newSex", -1);
                if (a.gender != 1 && a.gender != 2) {
                    a.gender = 0;
                    throw new Refusal(400, "请选择性别");
                }
                return null;
            case "user/userChangeBirthday":
                a.birthday = r.need("newBirthday", "请选择生日");
                return null;
            case "user/userChangeAvatar":
                a.avatar = r.need("newAvatar", "头像地址不能为空");
                return null;
            case "user/userChangeNickname": {
                String nickname = r.need("newNickname", "昵称不能为空");
                if (nickname.length() > 20) {
                    throw new Refusal(400, "昵称不能超过20个字");
                }
                a.nickname = nickname;
                return null;
            }
            case "user/setRealName": {
                String name = r.need("name", "请输入真实姓名");
                String idCard = r.need("idCardNo", "请输入身份证号").toUpperCase();
                if (!idCard.matches("\\d{15}|\\d{17}[\\dX]")) {
                    throw new Refusal(400, "身份证号格式不正确");
                }
                if (a.realName != null) {
                    throw new Refusal(400, "您已完成实名认证");
                }
                a.realName = name;
                a.idCardNo = idCard;
                return null;
            }
            case "user/setUserArea":
                return setArea(a, r);
            case "user/setInviter":
                return setInviter(a, r.need("inviterCode", "请输入邀请码"));
            case "user/getFans":
                return fans(a, r);
            case "user/getUserInviteQRCodeUrl":
                return image("qrcode/" + a.identificationCode + ".png", "invite:" + a.identificationCode, 0x000000);
            case "poster/getPosterBackgroundList":
                return store.data.get("posters");
            case "poster/createInvitePoster": {
                String bg = r.need("posterBgCode", "请选择海报背景");
                for (JsonElement e : store.data.getAsJsonArray("posters")) {
                    if (bg.equals(e.getAsJsonObject().get("posterBackgroundCode").getAsString())) {
                        return image("poster/" + a.userId + "_" + bg + ".png", bg + ":" + a.identificationCode,
                                Integer.parseInt(e.getAsJsonObject().get("color").getAsString(), 16));
                    }
                }
                throw new Refusal(400, "海报背景不存在");
            }
            case "aliyun/getOSSstsToken": {
                String token = UUID.randomUUID().toString();
                store.ossTokens.add(token);
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Unlike Aliyun STS, which issues the key id, secret and security token itself,
                // this stub makes them here: the key id is "STS." plus the user id, the secret is
                // the first 8 characters of the random token, and the token is only recorded in
                // store.ossTokens. The expiry, one hour ahead in UTC ISO form, matches the STS
                // default.
                return map("accessKeyId", "STS." + a.userId, "accessKeySecret", token.substring(0, 8),
                        "securityToken", token, "expiration", iso.format(new Date(System.currentTimeMillis() + 3600000)),
                        "bucketName", "jhg", "endpoint", store.baseUrl + "oss");
            }
            case "cps/tb/savePublisherInfo":
                // Taobao answers an authorisation with the user's relation id; here it comes from the code.
                a.tbRelationId = String.valueOf(Math.abs((r.need("code", "授权失败") + a.userId).hashCode()));
                return null;
            default:
                return yys(path, a, r);
        }
    }

    /** Another user, or a 404 refusal. */
    private Account other(String userId) {
        Account other = store.user(userId);
        if (other == null) {
            throw new Refusal(404, "用户不存在");
        }
        return other;
    }

    /** Sets the area of the caller, or of one of the caller's fans. */
    private Object setArea(Account a, Req r) {
        Account target = r.str("userId") == null ? a : other(r.str("userId"));
        if (target != a && !store.fans(a.userId, true).contains(target) && !store.fans(a.userId, false).contains(target)) {
            throw new Refusal(403, "无权修改该用户的地区");
        }
        String code = r.need("areaCode", "请选择地区");
        if (views.area(code) == null) {
            throw new Refusal(400, "地区不存在");
        }
        target.areaCode = code;
        if (target == a) {
            a.areaManuallySet = 1;
        }
        return null;
    }

    private Object setInviter(Account a, String code) {
        if (a.inviterId != null) {
            throw new Refusal(400, "您已经有推荐人了");
        }
        Account inviter = store.userByCode(code);
        if (inviter == null) {
            throw new Refusal(400, "邀请码不存在");
        }
        for (Account up = inviter; up != null; up = store.user(up.inviterId)) {
            if (up == a) {
                throw new Refusal(400, "不能设置自己或自己的粉丝为推荐人");
            }
        }
        a.inviterId = inviter.userId;
        store.message(inviter.userId, "新粉丝加入", a.nickname + "填写了您的邀请码，成为您的粉丝", "");
        return views.simple(inviter);
    }

    /**
     * The caller's fans, direct (directly=0, as the app's fans screen reads it) or indirect (1),
     * matching keyword in nickname or phone; newest first with sort=1 (or none), else in the order
     * they joined (sort=2, and the screen's default sort=0).
     */
    private Object fans(Account a, Req r) {
        List<Account> fans = store.fans(a.userId, r.num("directly", 0) == 0);
        String keyword = r.str("keyword");
        List<Object> out = new ArrayList<>();
        for (Account fan : fans) {
            if (keyword == null || fan.nickname.contains(keyword) || (fan.phoneNo != null && fan.phoneNo.contains(keyword))) {
                out.add(views.fan(fan, a.userId));
            }
        }
        if (r.num("sort", 1) == 1) {
            Collections.reverse(out);
        }
        return page(out, r);
    }

    /** Makes the image under oss/jhg/&lt;name&gt; and answers its address. */
    private String image(String name, String text, int rgb) {
        String path = "oss/jhg/" + name;
        store.files.put(path, Png.of(text, rgb));
        return store.baseUrl + path;
    }

    private Object yys(String path, Account a, Req r) {
        switch (path) {
            case "yys/checkApplyCondition":
                // The conditions applyForYYS checks, so that the app offers no application it refuses.
                if (a.esYunyingshang == 2) {
                    throw new Refusal(400, "您已经是运营商了");
                }
                if (a.btOrgCode == null) {
                    throw new Refusal(400, "只有机构会员可以申请运营商");
                }
                return null;
            case "yys/applyForYYS": {
                if (a.esYunyingshang == 2) {
                    throw new Refusal(400, "您已经是运营商了");
                }
                if (a.esYunyingshang == 1) {
                    throw new Refusal(400, "您的申请正在审核中");
                }
                if (a.btOrgCode == null) {
                    throw new Refusal(400, "只有机构会员可以申请运营商");
                }
                a.esYunyingshang = 1;
                Map<String, Object> apply = map("applyId", store.newId(), "userId", a.userId, "nickname", a.nickname,
                        "avatar", a.avatar, "applyTime", Store.time(System.currentTimeMillis()), "applyState", 1,
                        "deposit", r.str("deposit"), "auditResult", "");
                store.applications.add(0, apply);
                return apply;
            }
            case "yys/getApplyForYYSList":
                return applications(a);
            case "yys/auditApplyForYYS":
                for (Map<String, Object> apply : applications(a)) {
                    if (apply.get("applyId").equals(r.str("applyId"))) {
                        audit(apply, r.str("pass"), r.str("auditResult"));
                        return null;
                    }
                }
                throw new Refusal(404, "申请不存在");
            default: // yys/setWeixinGroupQRCode
                if (a.esYunyingshang != 2) {
                    throw new Refusal(400, "您还不是运营商");
                }
                a.wxQRCodeUrl = r.need("wxQRCodeUrl", "请上传微信群二维码");
                return null;
        }
    }

    /** The applications a certified operator reviews: those of the operator's org. */
    private List<Map<String, Object>> applications(Account a) {
        if (a.esYunyingshang != 2 || a.yysStatus != 1) {
            throw new Refusal(403, "您没有审批权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> apply : store.applications) {
            if (a.btOrgCode != null && a.btOrgCode.equals(store.user((String) apply.get("userId")).btOrgCode)) {
                list.add(apply);
            }
        }
        return list;
    }

    /** pass "2" makes the applicant a trial operator for 30 days, "0" turns the application down. */
    private void audit(Map<String, Object> apply, String pass, String result) {
        if (!Integer.valueOf(1).equals(apply.get("applyState"))) {
            throw new Refusal(400, "该申请已审核");
        }
        Account applicant = store.user((String) apply.get("userId"));
        if ("2".equals(pass)) {
            applicant.esYunyingshang = 2;
            applicant.yysStatus = 2;
            applicant.yysExpireTime = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
            apply.put("applyState", 2);
            store.message(applicant.userId, "运营商申请已通过", "恭喜您成为体验运营商，有效期30天。", "");
        } else if ("0".equals(pass)) {
            applicant.esYunyingshang = 0;
            apply.put("applyState", 3);
            store.message(applicant.userId, "运营商申请未通过", result == null || result.isEmpty() ? "您的运营商申请未通过审核。" : result, "");
        } else {
            throw new Refusal(400, "请选择审核结果");
        }
        apply.put("auditResult", result == null ? "" : result);
    }
}
