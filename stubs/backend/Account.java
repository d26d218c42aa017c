// Stand-in for the app's backend (see BackendServer): a user as the server stores it.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A user of the app. Views.userInfo turns it into the app's UserInfo. */
public class Account {

    public String userId;
    public String phoneNo;
    /** MD5 hex of the login password, as the app sends it; null for users made by SMS login. */
    public String password;
    public String nickname;
    public String avatar;
    /** 0 not set, 1 male, 2 female. */
    public int gender;
    public String birthday;
    /** The user's invite code ("身份码"). */
    public String identificationCode;
    /** userId of the user who invited this one, or null. */
    public String inviterId;
    public long createTime = System.currentTimeMillis();
    public String btOrgCode;
    /** 0 member, 1 applying to be an operator, 2 operator. */
    public int esYunyingshang;
    /** While an operator: 0 member, 1 certified operator, 2 trial operator. */
    public int yysStatus;
    /** End of a trial operator's term, in seconds. */
    public long yysExpireTime;
    public String wxQRCodeUrl;
    public String tbRelationId;
    public String realName;
    public String idCardNo;
    /** District code of the user's area, or null. */
    public String areaCode;
    public int areaManuallySet;
    /** Bound third-party accounts as the app's SnsInfo: snsType 1 is WeChat. */
    public List<Map<String, Object>> sns = new ArrayList<>();
    /** Push message switches by type 0-3; a missing type is on. */
    public Map<Integer, Boolean> pushOn = new LinkedHashMap<>();
    /** Favourite goods by commodityId, as the app's ScGood sent them. */
    public Map<String, Map<String, Object>> favourites = new LinkedHashMap<>();
}
