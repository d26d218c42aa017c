/*
 * Edits one saved delivery address, received as JSON in the "zyData" extra, and sends the change
 * or a delete request through the presenter. Tapping the area row reads data.json and hands it to
 * the presenter, which returns the parsed provinces to showView; that list drives a three-column
 * picker. The area fields start with the address's stored district and code and are replaced when
 * the user confirms a picker choice. Submitting checks the visible fields in order, then passes
 * them with the area fields to editUserReceivingAddress; delSuccess closes the screen, while
 * editSuccess only shows a toast.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.CityAdapter;
import com.ak.jhg.adapter.DistrictAdapter;
import com.ak.jhg.adapter.ProvinceAdapter;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.Citys;
import com.ak.jhg.entity.Districts;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.UserAddress;
import com.ak.jhg.model.EditAddressModel;
import com.ak.jhg.presenter.EditAddressPresenter;
import com.ak.jhg.utils.AreaFileToJson;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.view.EditAddressView;
import com.ak.jhg.widget.FlagDialog;
import com.ak.jhg.widget.ToastViews;

import java.util.List;

/**
 * 功能描述:修改收货地址
 */
public class EditAddressActivity extends BaseMvpActivity<EditAddressModel, EditAddressView, EditAddressPresenter> implements EditAddressView, View.OnClickListener {

    private RelativeLayout layClose;
    private TextView txtTitle;
    private TextView txtReceiver;
    private TextView txtPhone;
    private RelativeLayout layArea;
    private TextView txtArea;
    private SwitchCompat switchButton;
    private TextView txtFlag;
    private Button btnDelete;
    /**
     * Set only when an address was parsed; it is the id used by both delete and edit, so without a
     * parsed address both requests are sent with null.
     */
    private String addrId; //地址id
    private String areaName = ""; //区域名称
    private String areaCode = ""; //区域code
    /**
     * String flag sent to the server, "1" for default and "0" otherwise, recomputed from the
     * switch on every valid submit.
     */
    private String defaultAddr = "0"; //是否为默认地址
    private TextView txtRight;
    private RelativeLayout layRight;
    private RelativeLayout layFlag;
    /**
     * The three indexes hold the picker's current province, city and district positions; the
     * confirm button reads all three together to build the area name and code.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;
    private PopupWindow popupWindow;
    private FlagDialog flagDialog;
    private TextView txtXxAddress;
    private RelativeLayout layBottom;
    private CityAdapter cityAdapter;
    private DistrictAdapter districtAdapter;
    private ProvinceAdapter provinceAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        Bundle bundle = getIntent().getExtras();
        //接收参数
        UserAddress userAddress = GsonUtils.fromJson(bundle.getString("zyData"), UserAddress.class);
        layClose = (RelativeLayout) findViewById(R.id.lay_close);
        layRight = (RelativeLayout) findViewById(R.id.lay_right);
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        layFlag = (RelativeLayout) findViewById(R.id.lay_flag);
        txtReceiver = (TextView) findViewById(R.id.txt_receiver);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        txtXxAddress = (TextView) findViewById(R.id.txt_xx_address);
        txtArea = (TextView) findViewById(R.id.txt_area);
        layArea = (RelativeLayout) findViewById(R.id.lay_area);
        switchButton = (SwitchCompat) findViewById(R.id.switch_button);
        txtFlag = (TextView) findViewById(R.id.txt_flag);
        btnDelete = (Button) findViewById(R.id.btn_delete);

        // Seeding the area fields from the stored address lets a submit without reopening the
        // picker resend the existing district and code unchanged.
        if (userAddress != null) {
            areaName = userAddress.getAddrDistrict();
            areaCode = userAddress.getAddrDistrictCode();
        }


        // 设置监听
        txtTitle.setText("修改地址");
        txtRight.setText("修改");
        layRight.setOnClickListener(this);
        layClose.setOnClickListener(this);
        layArea.setOnClickListener(this);
        layFlag.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // 显示
        if (userAddress != null) {
            addrId = userAddress.getAddressId();
            txtReceiver.setText(userAddress.getName());
            txtArea.setText(userAddress.getAddrDistrict());
            txtPhone.setText(userAddress.getPhone());
            txtXxAddress.setText(userAddress.getAddrDetail());
            txtFlag.setText(userAddress.getFlag());
            // Only a stored value of 0 leaves the switch off; any other number turns it on.
            if (userAddress.getDefaultAddr() == 0) {
                switchButton.setChecked(false);
            } else {
                switchButton.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_area: //选择区域
                getArea();
                break;
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_flag: //标签
                flagDialog = new FlagDialog(this);
                flagDialog.setYesOnclickListener(new FlagDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String source) {
                        txtFlag.setText(source);
                        flagDialog.dismiss();
                    }
                });
                flagDialog.setNoOnclickListener(new FlagDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        flagDialog.dismiss();
                    }
                });
                flagDialog.show();
                break;
            case R.id.btn_delete: //删除
                presenter.deleteAddress(addrId);
                break;
            case R.id.lay_right: //修改
                // Checks run in a fixed order and the first empty field stops the submit with its
                // own toast; the area check reads the displayed text, not areaCode.
                String txtR = txtReceiver.getText().toString().trim();
                String phone = txtPhone.getText().toString().trim();
                String addr = txtXxAddress.getText().toString().trim();

                if (TextUtils.isEmpty(txtR)) {
                    showToast("收货人昵称不能为空，请填写收货人昵称");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("收货人手机号不能为空，请填写收货人手机号");
                    return;
                } else if (TextUtils.isEmpty(txtArea.getText().toString().trim())) {
                    showToast("收货区域不能为空，请选择收货区域");
                    return;
                } else if (TextUtils.isEmpty(addr)) {
                    showToast("详细地址不能为空，请填写详细地址");
                    return;
                } else {
                    // defaultAddr is only rewritten after every required field has passed.
                    if (switchButton.isChecked()) {
                        defaultAddr = "1";
                    } else {
                        defaultAddr = "0";
                    }
                }
                // The tag is sent as shown, without trimming, and may be empty if none was ever
                // chosen.
                presenter.editUserReceivingAddress(addrId, defaultAddr, txtR, phone, areaName, areaCode, addr, txtFlag.getText().toString());
                break;
        }
    }

    private void getArea() {
        // The area file is read again each time the row is tapped; the result comes back
        // asynchronously through showView.
        String str = AreaFileToJson.getJson("data.json", this);//读取data.json的地区数据
        presenter.getArea(str);
    }

    @Override
    public EditAddressView createView() {
        return this;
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

    @Override
    public void showView(List<Province> list) {
        showAreaPop(list);
    }

    /**
     * 功能描述: 地区弹窗
     *
     * @param jsonBean 省份列表
     */
    private void showAreaPop(List<Province> jsonBean) {
        // 设置布局文件
        View popupWindowView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lay_area, null, false);
        // A new popup is built on every call, and the field keeps only the newest one for the
        // cancel and confirm handlers.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 让popupView获取焦点
        popupWindow.setFocusable(true);
        // 设置弹出框可触摸
        popupWindow.setTouchable(true);
        // 设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        RecyclerView rv1 = (RecyclerView) popupWindowView.findViewById(R.id.rv1);
        RecyclerView rv2 = (RecyclerView) popupWindowView.findViewById(R.id.rv2);
        RecyclerView rv3 = (RecyclerView) popupWindowView.findViewById(R.id.rv3);
        TextView txtCancel = (TextView) popupWindowView.findViewById(R.id.txt_cancel);
        TextView txtSure = (TextView) popupWindowView.findViewById(R.id.txt_sure);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1);
        gridLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 1);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 1);
        gridLayoutManager3.setOrientation(RecyclerView.VERTICAL);

        rv1.setLayoutManager(gridLayoutManager1);
        rv2.setLayoutManager(gridLayoutManager2);
        rv3.setLayoutManager(gridLayoutManager3);

        // Indexes are reset so the picker always opens on the first province, its first city and
        // that city's first district, not on the address's current area.
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        provinceAdapter = new ProvinceAdapter(jsonBean, this);
        // jsonBean must hold at least one province whose first city has a district list, since
        // index 0 is read here without a check.
        cityAdapter = new CityAdapter(jsonBean.get(0).getCities(), this);
        districtAdapter = new DistrictAdapter((jsonBean.get(0).getCities().get(0).getDistricts()), this);

        rv1.setAdapter(provinceAdapter);
        rv2.setAdapter(cityAdapter);
        rv3.setAdapter(districtAdapter);

        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a province resets city and district to 0 and reloads both lists from
                // its first city; for example, after picking (2, 3, 1) and then province 5, the
                // state is (5, 0, 0).
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                provinceAdapter.setSelectedIndex(provinceIndex);//给Adapter设置当前选择的position，更新UI
                List<Citys> cityList = jsonBean.get(provinceIndex).getCities();
                List<Districts> districtList = jsonBean.get(provinceIndex).getCities().get(0).getDistricts();
                cityAdapter.setData(cityList);
                districtAdapter.setData(districtList);
            }
        });
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a city keeps the province and resets only the district to 0.
                cityIndex = position;
                districtIndex = 0;
                cityAdapter.setSelectedIndex(cityIndex);
                List<Districts> districtList = jsonBean.get(provinceIndex).getCities().get(cityIndex).getDistricts();
                districtAdapter.setData(districtList);
            }
        });
        districtAdapter.setOnItemClickListener(new DistrictAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                districtIndex = position;
                districtAdapter.setSelectedIndex(districtIndex);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved name joins the three levels with single spaces, as "Province City
                // District", while areaCode takes only the district's code.
                areaName = jsonBean.get(provinceIndex).getProvinceName() + " " + jsonBean.get(provinceIndex).getCities().get(cityIndex).getCityName() + " " + jsonBean.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getDistrictName();
                txtArea.setText(areaName);
                areaCode = jsonBean.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getCode();
                popupWindow.dismiss();
            }
        });
        // The picker opens directly below the area text it updates.
        popupWindow.showAsDropDown(txtArea);
    }

    @Override
    public void delSuccess() {
        // After a delete the screen closes, since the address it showed no longer exists.
        showToast("删除成功");
        finish();
    }

    @Override
    public void editSuccess() {
        // After an edit the screen stays open with the entered values.
        showToast("修改成功");
    }

    @Override
    public EditAddressModel createModel() {
        return new EditAddressModel();
    }

    @Override
    public EditAddressPresenter createPresenter() {
        return new EditAddressPresenter();
    }
}
