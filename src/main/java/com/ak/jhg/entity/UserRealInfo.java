package com.ak.jhg.entity;

import java.io.Serializable;

/**
 * 用户实名信息 (UserInfo.userRealInfo). The app only checks whether it is present.
 */
public class UserRealInfo implements Serializable {
}
