package com.ak.jhg.view;

import com.ak.jhg.base.View;
import com.ak.jhg.entity.HbEntity;

import java.util.List;

/**
 * The background list, QR result and share URL arrive through three independent callbacks.
 */
public interface MyQrView extends View {
    /**
     * 显示背景列表
     * @param data
     */
    void setBgList(List<HbEntity> data);
    /**
     * 显示二维码
     * @param result
     */
    void showQr(String result);
    /**
     * 显示分享域名
     * @param shareUrl
     */
    void setShareUrl(String shareUrl);
}
