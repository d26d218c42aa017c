/*
 * Shows one row per Entry with an image and a label, and decides what a tap on that row opens.
 * onBindViewHolder loads the image with Picasso, sets the label and attaches a click handler. The
 * handler first requires a saved "token" preference, then chooses by link type, link and button
 * name. The Taobao paths also call isTbBinded, which parses the "userInfo" JSON cached in
 * SharedPreferencesUtil, so that JSON must be stored before those buttons can open anything.
 */
package com.ak.jhg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.activity.ZiyingActivity;
import com.ak.jhg.entity.Entry;
import com.ak.jhg.entity.Pids;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.jd.JdShow;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.widget.ToastViews;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMarketAdapter extends RecyclerView.Adapter<HomeMarketAdapter.ViewHolder> {

    private List<Entry> list;
    private Context context;

    /**
     * context inflates rows, starts activities and shows toasts; the Taobao path casts it to
     * Activity, so it must be one there.
     */
    public HomeMarketAdapter(List<Entry> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market,viewGroup,false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Holds the holder created last; binding uses the holder passed in, not this field.
     */
    public ViewHolder viewHolder;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lay;
        public ImageView img;
        public TextView txt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lay = (RelativeLayout) itemView.findViewById(R.id.lay);
            img = (ImageView) itemView.findViewById(R.id.img);
            txt = (TextView) itemView.findViewById(R.id.txt);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A null URL or name leaves that view untouched, so it keeps whatever it showed before.
        if (list.get(i).getBtnImgUrl() != null) {
            Picasso.with(context).load(list.get(i).getBtnImgUrl()).into(viewHolder.img);
        }
        if (list.get(i).getBtnName() != null) {
            viewHolder.txt.setText(list.get(i).getBtnName());
        }
        // With a null link type no listener is set during this bind.
        if (list.get(i).getBtnLinkType() != null) {
            viewHolder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // An empty or missing token means no login, so every button, whatever its
                    // type, opens LoginActivity instead.
                    if (TextUtils.isEmpty((String) SharedPreferencesUtil.getData("token", ""))) {
                        intent.setClass(context,LoginActivity.class);
                        context.startActivity(intent);
                    } else if (list.get(i).getBtnLinkType() == 1) {
                        // An empty link opens nothing: a non-Taobao button only shows its hint,
                        // and a bound Taobao button does nothing at all.
                        if ("".equals(list.get(i).getBtnLink())) {
                            if ("淘宝".equals(list.get(i).getBtnName())) {
                                //是否有绑定渠道，否就提示
                                if (!isTbBinded()) {
                                    // An empty hint skips the toast, but the handler still returns
                                    // without opening anything.
                                    if (!list.get(i).getHintMsg().equals("")) {
                                        new ToastViews(context, R.layout.toast_center_horizontal,list.get(i).getHintMsg()).show();
                                    }
                                    return;
                                }
                            } else if (!list.get(i).getHintMsg().equals("")) {
                                new ToastViews(context, R.layout.toast_center_horizontal,list.get(i).getHintMsg()).show();
                            }
                        } else if ("淘宝".equals(list.get(i).getBtnName())) {
                            //是否有绑定渠道，否就提示
                            if (!isTbBinded()) {
                                if (!list.get(i).getHintMsg().equals("")) {
                                    new ToastViews(context, R.layout.toast_center_horizontal,list.get(i).getHintMsg()).show();
                                }
                                return;
                            }
                            //打开淘宝原生
                            AlibcShowParams showParams = new AlibcShowParams();
                            //设置页面打开方式
                            showParams.setOpenType(OpenType.Native);
                            showParams.setClientType("taobao");
                            //设置页面打开的回调
                            showParams.setBackUrl("\"alisdk://\"");
                            // The pid, the ad zone id and the "taokeAppkey" entry in trackParams
                            // all go to openByUrl together with the show params.
                            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                            taokeParams.setPid("YOUR_TAOKE_PID");
                            taokeParams.setAdzoneid("YOUR_ADZONE_ID");
                            Map<String, String> trackParams = new HashMap<>();
                            trackParams.put("taokeAppkey","YOUR_TAOKE_APPKEY");
                            AlibcTrade.openByUrl((Activity) context, "", "https://www.taobao.com", null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                }
                                @Override
                                public void onFailure(int i, String s) {
                                    // Only error code -1 reaches the user, as a short toast with
                                    // the SDK message; other codes are silent, and success does
                                    // nothing.
                                    if (i == -1) {
                                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if ("京东".equals(list.get(i).getBtnName())) {
                            // The 京东 button's link goes unchanged to JdShow.openJdUrl.
                            JdShow.openJdUrl(list.get(i).getBtnLink(),context);
                        } else {
                            // Any other button name with a non-empty link opens WebActivity, which
                            // receives the link under the "url" extra.
                            intent.setClass(context, WebActivity.class);
                            intent.putExtra("url",list.get(i).getBtnLink());
                            context.startActivity(intent);
                        }
                    } else {
                        intent.setClass(context,ZiyingActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns false at once when the stored "userInfo" is empty; otherwise it parses the JSON into
     * UserInfo and returns true only when its Pids exist and tbRelationId is non-empty. Example:
     * cached JSON whose pids has an empty tbRelationId gives false, so a Taobao tap shows the hint
     * and stops.
     */
    private boolean isTbBinded() {
        String userInfo = (String) SharedPreferencesUtil.getData("userInfo","");
        if ("".equals(userInfo)) {
            return false;
        }
        Pids pids = GsonUtils.fromJson(userInfo,UserInfo.class).getPids();
        boolean binded = false;
        if (pids != null) {
            binded = !TextUtils.isEmpty(pids.getTbRelationId());
        }
        return binded;
    }
}
