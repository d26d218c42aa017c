/*
 * Collects a new delivery address (receiver, phone, region, detail address, a tag and a default
 * flag) and submits it through the presenter. Tapping the region row reads "data.json" through
 * AreaFileToJson and hands the text to the presenter, and the province list comes back through
 * showView. That list opens a three-column popup of provinces, cities and districts. The index
 * fields track the current pick, and the popup's confirm button writes areaName and areaCode,
 * which the submit handler then checks and sends. createSuccess closes the screen, and needLogin
 * sends the user to the login screen.
 */
package com.ak.jhg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ak.jhg.model.CreateAddressModel;
import com.ak.jhg.presenter.CreateAddressPresenter;
import com.ak.jhg.utils.AreaFileToJson;
import com.ak.jhg.view.CreateAddressView;
import com.ak.jhg.widget.FlagDialog;
import com.ak.jhg.widget.ToastViews;

import java.util.List;

public class CreateAddressActivity extends BaseMvpActivity<CreateAddressModel, CreateAddressView, CreateAddressPresenter> implements CreateAddressView, View.OnClickListener {
    private RelativeLayout layClose, layRight, layFlag, layArea, layBottom;
    private TextView txtReceiver, txtPhone, txtXxAddress, txtArea, txtRight, txtTitle, txtFlag;
    private SwitchCompat switchButton;

    /**
     * popupWindow holds the region popup so its cancel and confirm buttons can dismiss it; a new
     * one replaces it each time the popup opens.
     */
    private PopupWindow popupWindow, popupWindow2;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private DistrictAdapter districtAdapter;
    private FlagDialog flagDialog;
    /**
     * Set only by the popup's confirm button. The submit check treats the region as missing only
     * while both values are still empty.
     */
    private String areaName = "";
    private String areaCode = "";
    /**
     * Recomputed from the switch on every submit: "1" when checked, "0" otherwise.
     */
    private String defaultAddr = "0";
    /**
     * Positions in the province list, that province's cities and that city's districts. They are
     * reset to 0 whenever the popup opens, so picks from an earlier popup do not carry over.
     */
    private int provinceIndex = 0, cityIndex = 0, districtIndex = 0;


    @Override
    public CreateAddressModel createModel() {
        return new CreateAddressModel();
    }

    @Override
    public CreateAddressPresenter createPresenter() {
        return new CreateAddressPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address);
        layClose = findViewById(R.id.lay_close);
        layRight = findViewById(R.id.lay_right);
        txtRight = findViewById(R.id.txt_right);
        txtTitle = findViewById(R.id.txt_title);
        layFlag = findViewById(R.id.lay_flag);
        txtReceiver = findViewById(R.id.txt_receiver);
        txtPhone = findViewById(R.id.txt_phone);
        txtXxAddress = findViewById(R.id.txt_xx_address);
        txtArea = findViewById(R.id.txt_area);
        layArea = findViewById(R.id.lay_area);
        switchButton = findViewById(R.id.switch_button);
        txtFlag = findViewById(R.id.txt_flag);
        layBottom = findViewById(R.id.layBottom);
        txtTitle.setText("新建地址");
        txtRight.setText("创建");
        // All four clickable rows share this activity as listener, and onClick tells them apart by
        // view id.
        layRight.setOnClickListener(this);
        layClose.setOnClickListener(this);
        layArea.setOnClickListener(this);
        layFlag.setOnClickListener(this);

    }

    @Override
    public void showToast(String str) {
        //显示toast
        new ToastViews(mContext, R.layout.toast_center_horizontal, str).show();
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
        // The login screen is started without finishing this one, so going back from it returns
        // here with the form as it was.
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_area:
                getArea();
                break;
            case R.id.lay_flag:

                // A fresh dialog is built on every tap. Its yes handler copies the chosen tag into
                // txtFlag, whose text is what gets submitted.
                flagDialog = new FlagDialog(this);

                flagDialog.setYesOnclickListener(new FlagDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String flag) {
                        txtFlag.setText(flag);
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
            case R.id.lay_right:
                // Fields are checked in this order: receiver, phone, region, address. Only the
                // first empty one shows its toast, and nothing is sent. For example, a filled
                // receiver with a blank phone gives just the phone toast.
                String receiver = txtReceiver.getText().toString().trim();
                String phone = txtPhone.getText().toString().trim();
                String address = txtXxAddress.getText().toString().trim();

                if (TextUtils.isEmpty(receiver)) {
                    showToast("收货人昵称不能为空，请填写收货人昵称");
                } else if (TextUtils.isEmpty(phone)) {
                    showToast("收货人手机号不能为空，请填写收货人手机号");
                } else if (TextUtils.isEmpty(areaCode) && TextUtils.isEmpty(areaName)) {
                    showToast("收货区域不能为空，请选择收货区域");
                } else if (TextUtils.isEmpty(address)) {
                    showToast("详细地址不能为空，请填写详细地址");

                } else {
                    if (switchButton.isChecked()) {
                        defaultAddr = "1";
                    } else {
                        defaultAddr = "0";
                    }
                    // The tag is sent as whatever txtFlag currently shows, whether or not a tag
                    // was ever picked.
                    presenter.createAddress(defaultAddr, receiver, phone, areaName, areaCode, address, txtFlag.getText().toString());
                }

                break;
        }

    }

    private void getArea() {
        // The region data is read again on every tap. The presenter answers through showView,
        // which opens the popup.
        String res = AreaFileToJson.getJson("data.json", this);

        presenter.getArea(res);
    }

    @Override
    public void showView(List<Province> list) {
        showAreaPop(list);
    }

    @Override
    public void createSuccess() {
        // Shows the toast before finishing the screen.
        showToast("创建成功");
        finish();
    }

    private void showAreaPop(final List<Province> list) {
        //设置contentView
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.lay_area, null, false);
        // Outside-touchable plus a transparent background drawable lets a tap outside the popup
        // close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        RecyclerView recyclerView1 = contentView.findViewById(R.id.rv1);
        RecyclerView recyclerView2 = contentView.findViewById(R.id.rv2);
        RecyclerView recyclerView3 = contentView.findViewById(R.id.rv3);
        TextView cancel = contentView.findViewById(R.id.txt_cancel);
        TextView sure = contentView.findViewById(R.id.txt_sure);
        // Each RecyclerView needs its own layout manager. A span count of 1 makes each list a
        // single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 1);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 1);
        gridLayoutManager3.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(gridLayoutManager);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView3.setLayoutManager(gridLayoutManager3);

        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        // The initial columns show the first province's cities and that first city's districts.
        // This needs the list, the first province's cities and the first city's districts to be
        // non-empty, or get(0) throws.
        provinceAdapter = new ProvinceAdapter(list, this);
        cityAdapter = new CityAdapter(list.get(0).getCities(), this);
        districtAdapter = new DistrictAdapter(list.get(0).getCities().get(0).getDistricts(), this);

        recyclerView1.setAdapter(provinceAdapter);
        recyclerView2.setAdapter(cityAdapter);
        recyclerView3.setAdapter(districtAdapter);

        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                provinceIndex = position;
                // the new province shows its first city, so earlier city/district picks no longer apply
                cityIndex = 0;
                districtIndex = 0;
                provinceAdapter.setSelectedIndex(provinceIndex);
                List<Citys> cities = list.get(provinceIndex).getCities();
                // The district column switches to the new province's first city, matching the city
                // index reset above.
                List<Districts> dataList = list.get(provinceIndex).getCities().get(0).getDistricts();
                cityAdapter.setData(cities);
                districtAdapter.setData(dataList);
            }
        });

        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the district column is refilled, from the chosen city within the current
                // province. The district pick goes back to the first entry.
                cityIndex = position;
                districtIndex = 0;
                cityAdapter.setSelectedIndex(cityIndex);
                List<Districts> dataList = list.get(provinceIndex).getCities().get(cityIndex).getDistricts();
                districtAdapter.setData(dataList);
            }
        });

        districtAdapter.setOnItemClickListener(new DistrictAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A district tap only records and highlights the pick. Nothing is saved until
                // confirm is pressed.
                districtIndex = position;
                districtAdapter.setSelectedIndex(districtIndex);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves areaName and areaCode untouched, so an earlier confirmed region
                // still stands.
                popupWindow.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name joins the three current picks with single spaces. With provinceIndex 1,
                // cityIndex 0 and districtIndex 2, it reads province 1's name, its first city's
                // name and that city's third district's name. Confirming without tapping anything
                // uses the first entry of each list.
                areaName = list.get(provinceIndex).getProvinceName() + " " + list.get(provinceIndex).getCities().get(cityIndex).getCityName() + " " + list.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getDistrictName();
                txtArea.setText(areaName);
                // The code comes from the chosen district alone.
                areaCode = list.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getCode();
                popupWindow.dismiss();
            }
        });
        // The popup is anchored just below the region text view.
        popupWindow.showAsDropDown(txtArea);
    }

    @Override
    public CreateAddressView createView() {
        // The activity itself is the view the presenter reports back to.
        return this;
    }
}
