/*
 * Shows a follower's profile taken from the intent extra "funsDetail" and lets the user change
 * that follower's area. Tapping the location row reads a bundled JSON file, the presenter parses
 * it and hands back provinces through showView, which opens a popup with three linked lists for
 * province, city and district. The indexes i, k and j and the text areaName are shared between the
 * list clicks, the confirm button and setAreaSuccess: confirm builds the name and sends the chosen
 * district code with userId, and the label changes only when the presenter calls setAreaSuccess.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.CityAdapter;
import com.ak.jhg.adapter.DistrictAdapter;
import com.ak.jhg.adapter.ProvinceAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.Citys;
import com.ak.jhg.entity.Districts;
import com.ak.jhg.entity.FunsResult;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.UserSimpleInfo;
import com.ak.jhg.model.FunsDetailModel;
import com.ak.jhg.presenter.FunsDetailPresenter;
import com.ak.jhg.utils.AreaFileToJson;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.view.FunsDetailView;
import com.ak.jhg.widget.ToastViews;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @description: 粉丝详情
 **/
public class FunsDetailActivity extends BaseMvpActivity<FunsDetailModel, FunsDetailView, FunsDetailPresenter> implements FunsDetailView, View.OnClickListener {

    private TextView txtGender;
    private TextView txtPhone;
    private TextView txtName;
    private RelativeLayout layClose;
    private SimpleDraweeView imgHead;
    private TextView txtSmrz;
    private TextView txtTbba;
    private TextView txtWxsq;
    private TextView txtLocation;
    private RelativeLayout layLocation;
    private PopupWindow popupWindow;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private DistrictAdapter districtAdapter;
    /**
     * i, k and j index the selected province, the selected city within that province and the
     * selected district within that city; choosing an item higher up resets the ones below it to
     * 0, so they always point into the lists currently shown.
     */
    private int i = 0;
    private int k = 0;
    private int j = 0;
    /**
     * Set when the user confirms a choice and shown only once setAreaSuccess is called, so a
     * failed update leaves the old label in place.
     */
    private String areaName = "";
    /**
     * The follower's id, sent with the district code when the area is changed.
     */
    private String userId;
    private FunsResult funsResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funs_detail);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.colorPurple));
        // The activity must be started with a FunsResult stored under the "funsDetail" extra; it
        // supplies every value shown below.
        funsResult = (FunsResult) getIntent().getExtras().get("funsDetail");
        userId = funsResult.getUserId();
        txtGender = (TextView) findViewById(R.id.txt_gender);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtName = (TextView) findViewById(R.id.txt_name);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);
        txtSmrz = (TextView) findViewById(R.id.txt_smrz);
        txtTbba = (TextView) findViewById(R.id.txt_tbba);
        txtWxsq = (TextView) findViewById(R.id.txt_wxsq);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        layLocation = (RelativeLayout) findViewById(R.id.lay_location);
        txtPhone.setText(funsResult.getPhoneNo());
        // 0 shows unset and 1 shows male; every other value, such as 2 or -1, shows female.
        int sex = funsResult.getSex();
        if (sex == 0) {
            txtGender.setText("未设置");
        } else if (sex == 1) {
            txtGender.setText("男");
        } else {
            txtGender.setText("女");
        }
        txtName.setText(funsResult.getNickname());
        // The avatar string is parsed as a URI and loaded by the Fresco SimpleDraweeView.
        Uri uri = Uri.parse(funsResult.getAvatar());
        imgHead.setImageURI(uri);
        if (!funsResult.isRealnameAuth()) {
            txtSmrz.setText("未认证");
        } else {
            txtSmrz.setText("已认证");
        }
        if (!funsResult.isTaobaoAuth()) {
            txtTbba.setText("未备案");
        } else {
            txtTbba.setText("已备案");
        }
        if (!funsResult.isWeixinAuth()) {
            txtWxsq.setText("未授权");
        } else {
            txtWxsq.setText("已授权");
        }
        // Joins the three names with single spaces, for example "A", "B" and "C" give "A B C";
        // with no area info the label reads unset.
        if (funsResult.getAreaInfo() != null) {
            txtLocation.setText(funsResult.getAreaInfo().getProvinceName() + " " + funsResult.getAreaInfo().getCityName() + " " + funsResult.getAreaInfo().getDistrictName());
        } else {
            txtLocation.setText("未设置");
        }
        layClose.setOnClickListener(this);
        layLocation.setOnClickListener(this);
    }

    @Override
    public FunsDetailModel createModel() {
        return new FunsDetailModel();
    }

    @Override
    public FunsDetailPresenter createPresenter() {
        return new FunsDetailPresenter();
    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Empty body: a call from the presenter changes nothing on this screen.
     */
    @Override
    public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {

    }

    /**
     * The presenter delivers the parsed province list here, and every delivery builds and opens a
     * new popup.
     */
    @Override
    public void showView(List<Province> list) {
        showAreaPop(list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_location:
                // An empty file result is only printed to standard output; the same string is
                // still passed to the presenter to parse.
                String json = AreaFileToJson.getJson("data.json", this);
                if (TextUtils.isEmpty(json)) {
                    System.out.println("空");
                }
                presenter.getArea(json);
                break;

        }
    }

    private void showAreaPop(List<Province> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // the new lists show the first province, city and district
        i = 0;
        k = 0;
        j = 0;
        View view = inflater.inflate(R.layout.lay_area, null, false);
        // The popup spans the screen width and is as tall as its content; passing true makes it
        // focusable so it takes the touches while open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A transparent background is set together with outside touch so taps outside the popup
        // can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView rv1 = (RecyclerView) view.findViewById(R.id.rv1);
        RecyclerView rv2 = (RecyclerView) view.findViewById(R.id.rv2);
        RecyclerView rv3 = (RecyclerView) view.findViewById(R.id.rv3);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        TextView txtSure = view.findViewById(R.id.txt_sure);
        // A GridLayoutManager with one span lays the items out as a plain vertical list; the same
        // is done for each of the three lists.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(this, 1);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(this, 1);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv1.setLayoutManager(linearLayoutManager);
        rv2.setLayoutManager(linearLayoutManager1);
        rv3.setLayoutManager(linearLayoutManager2);
        provinceAdapter = new ProvinceAdapter(list, this);
        // The city and district lists start with the first province's cities and its first city's
        // districts, so the province list, its first city list and that city's district list must
        // each be non-empty.
        cityAdapter = new CityAdapter(list.get(0).getCities(), this);
        districtAdapter = new DistrictAdapter(list.get(0).getCities().get(0).getDistricts(), this);
        rv1.setAdapter(provinceAdapter);
        rv2.setAdapter(cityAdapter);
        rv3.setAdapter(districtAdapter);
        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                i = position;
                // the lists now show the first city and its districts
                k = 0;
                j = 0;
                provinceAdapter.setSelectedIndex(i);
                // Uses the city list of the tapped province and the districts of its first city,
                // which matches k and j being reset to 0; each province must have at least one
                // city.
                List<Citys> citys = list.get(i).getCities();
                List<Districts> districts = list.get(i).getCities().get(0).getDistricts();
                cityAdapter.setData(citys);
                districtAdapter.setData(districts);
            }
        });
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                k = position;
                // A new city means a new district list, so the district index goes back to its
                // first entry.
                j = 0;
                cityAdapter.setSelectedIndex(k);
                // i still holds the province chosen earlier, so the districts come from the tapped
                // city of that province.
                List<Districts> districts = list.get(i).getCities().get(k).getDistricts();
                districtAdapter.setData(districts);
            }
        });
        districtAdapter.setOnItemClickListener(new DistrictAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                j = position;
                districtAdapter.setSelectedIndex(j);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the current indexes; for example i = 1, k = 0, j = 2 gives the second
                // province, its first city and that city's third district, joined with spaces.
                areaName = list.get(i).getProvinceName() + " " + list.get(i).getCities().get(k).getCityName() + " "
                        + list.get(i).getCities().get(k).getDistricts().get(j).getDistrictName();
                // The district code identifies the whole choice; only it and the follower's id go
                // to the presenter.
                String code = list.get(i).getCities().get(k).getDistricts().get(j).getCode();
                presenter.setArea(userId, code);
                // The popup closes at once, without waiting for the update to finish.
                popupWindow.dismiss();
            }
        });
        // The popup opens anchored below the avatar view.
        popupWindow.showAsDropDown(imgHead);
    }

    @Override
    public void setAreaSuccess() {
        // Shows the name built at the last confirm, which is the one the presenter just stored.
        txtLocation.setText(areaName);
    }

    @Override
    public FunsDetailView createView() {
        return this;
    }

}
