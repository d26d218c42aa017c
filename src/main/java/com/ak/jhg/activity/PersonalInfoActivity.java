/*
 * Shows the signed-in user's profile and lets them edit it, reading the cached user JSON from
 * shared preferences into userInfo when the activity is created. initView fills every label from
 * that in-memory copy and runs again on each resume, so each edit writes its new value into
 * userInfo as well as onto the screen. Taps on every row go through one onClick switch. Nickname,
 * gender, birthday and area edits are sent to the presenter, other rows open other activities, and
 * logout clears the cached keys. A picked avatar comes back through onActivityResult under request
 * code 21 and is uploaded with the model. The area row loads a bundled JSON file for the
 * presenter, and showView opens a popup of three linked lists whose current picks are kept in
 * provinceIndex, cityIndex and districtIndex.
 */
package com.ak.jhg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.adapter.CityAdapter;
import com.ak.jhg.adapter.DistrictAdapter;
import com.ak.jhg.adapter.ProvinceAdapter;
import com.ak.jhg.api.Config;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.AreaInfo;
import com.ak.jhg.entity.Citys;
import com.ak.jhg.entity.Districts;
import com.ak.jhg.entity.Province;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.entity.WxMpUser;
import com.ak.jhg.model.PersonalInfoModel;
import com.ak.jhg.presenter.PersonalInfoPresenter;
import com.ak.jhg.utils.AreaFileToJson;
import com.ak.jhg.utils.DateUtil;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.UploadUtil;
import com.ak.jhg.view.PersonalInfoView;
import com.ak.jhg.widget.ChangeInfoDialog;
import com.ak.jhg.widget.GenderSelectDialog;
import com.ak.jhg.widget.SelfDialog;
import com.ak.jhg.widget.ToastDialog;
import com.ak.jhg.widget.ToastViews;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.Date;
import java.util.List;

// 个人资料
public class PersonalInfoActivity extends BaseMvpActivity<PersonalInfoModel, PersonalInfoView, PersonalInfoPresenter> implements PersonalInfoView, View.OnClickListener {
    /**
     * Rows used as tap targets; initView registers this activity as the click listener of each
     * one.
     */
    private RelativeLayout layThird, layClose,layNickname,layBirthday, layGender, laySetTxPassword,laySm,layLocation,layNotice,layZx,layXy,layAddress;
    private SimpleDraweeView imgHead;
    private TextView txtExit,txtNickname,txtGender,txtBirth,txtSmrz,txtLocation,txtTitle,txtXy2;
    /**
     * Parsed from the "userInfo" preference and left null when that preference is empty; the
     * nickname, gender and birthday rows do nothing while it is null.
     */
    private UserInfo userInfo;
    /**
     * Dialogs are held in fields so their anonymous listeners can reach them to dismiss them.
     */
    private SelfDialog selfDialog;
    private ChangeInfoDialog changeInfoDialog;
    private PopupWindow popupWindow;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private DistrictAdapter districtAdapter;
    private GenderSelectDialog genderSelectDialog;
    /**
     * Kept by createModel so the avatar upload in onActivityResult can hand it to UploadUtil.
     */
    private PersonalInfoModel model;
    private WxMpUser wxMpUser;
    /**
     * Positions of the current picks in the area popup's province, city and district lists;
     * showAreaPop resets all three to 0 and the confirm button reads them.
     */
    private int provinceIndex = 0;
    private int cityIndex =  0;
    private int districtIndex =  0;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The default "" is the same value logout writes, so a logged-out user leaves userInfo
        // null.
        String strUser = (String) SharedPreferencesUtil.getData("userInfo", "");
        if (!"".equals(strUser)) {
            userInfo = GsonUtils.fromJson(strUser, UserInfo.class);
        }
        initView();
    }

    /**
     * Binds views, builds the agreement links, fills labels from userInfo and registers listeners;
     * it runs from both onCreate and onResume, so every step must be safe to repeat.
     */
    private void initView() {
        txtExit = findViewById(R.id.txt_exit);
        imgHead = findViewById(R.id.img_head);
        txtNickname = findViewById(R.id.txt_nickname);
        txtGender = findViewById(R.id.txt_gender);
        txtBirth = findViewById(R.id.txt_birth);
        txtSmrz = findViewById(R.id.txt_smrz);
        txtLocation = findViewById(R.id.txt_location);
        layThird = findViewById(R.id.lay_third);
        layClose = findViewById(R.id.lay_close);
        layNickname = findViewById(R.id.lay_nickname);
        layBirthday = findViewById(R.id.lay_birthday);
        layGender = findViewById(R.id.lay_gender);
        laySetTxPassword = findViewById(R.id.lay_set_tx_password);
        laySm = findViewById(R.id.lay_sm);
        layLocation = findViewById(R.id.lay_location);
        layNotice = findViewById(R.id.lay_notice);
        layZx = findViewById(R.id.lay_zx);
        layXy = findViewById(R.id.lay_xy);
        layAddress = findViewById(R.id.lay_address);
        txtTitle =  findViewById(R.id.txt_title);
        txtXy2 = findViewById(R.id.txt_xy2);
        txtTitle.setText("个人资料");
        // Each span covers its whole string and opens WebActivity with the page address in the
        // "url" extra.
        SpannableString protocol = new SpannableString("用户服务协议");
        SpannableString info = new SpannableString("隐私政策");
        protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.app.example/agreement/user");
                intent.setClass(PersonalInfoActivity.this, WebActivity.class);
                startActivity(intent);
            }
        }, 0, protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.app.example/agreement/privacy");
                intent.setClass(PersonalInfoActivity.this, WebActivity.class);
                startActivity(intent);
            }
        }, 0, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because initView runs on every resume, appending unconditionally would add the links
        // again each time; once "用户服务协议 | 隐私政策" is present, the label is no longer empty and this
        // block is skipped.
        if (TextUtils.isEmpty(txtXy2.getText().toString())) {
            txtXy2.append(protocol);
            txtXy2.append(" | ");
            txtXy2.append(info);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            txtXy2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (userInfo!=null){
            Integer gender = userInfo.getUser().getGender();//0未设置1男2女
            // Mapping used here and in the gender dialog: null or 0 shows unset, 1 shows male, and
            // any other value, such as 2, shows female.
            if (gender ==null || gender ==0){
                txtGender.setText("未设置");
            }else if (gender ==1){
                txtGender.setText("男");
            }else {
                txtGender.setText("女");
            }
            // A null birthday or nickname shows as empty text rather than the string "null".
            txtBirth.setText(userInfo.getUser().getBirthday()==null?"":userInfo.getUser().getBirthday());
            txtNickname.setText(userInfo.getUser().getNickname()==null?"":userInfo.getUser().getNickname());
            // Real-name status depends only on whether userRealInfo is present.
            if (userInfo.getUserRealInfo() != null) {
                txtSmrz.setText("已认证");
            } else {
                txtSmrz.setText("未认证");
            }

            String avatar = userInfo.getUser().getAvatar();
            // Removing the URI from Fresco's memory, disk and combined caches before setImageURI
            // makes it load the image again, so a new avatar stored under the same address is not
            // hidden by an old cached copy.
            if (!TextUtils.isEmpty(avatar)) {
                Uri uri = Uri.parse(avatar);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                imgHead.setImageURI(uri);
            }
            // The three names are joined with single spaces, the same format the area popup's
            // confirm button writes.
            if (userInfo.getAreaInfo()!=null){
                txtLocation.setText(userInfo.getAreaInfo().getProvinceName()+" "+userInfo.getAreaInfo().getCityName()+" "+userInfo.getAreaInfo().getDistrictName());
            }else {
                txtLocation.setText("未设置");
            }
        }
        txtExit.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        layThird.setOnClickListener(this);
        layClose.setOnClickListener(this);
        layNickname.setOnClickListener(this);
        layBirthday.setOnClickListener(this);
        layGender.setOnClickListener(this);
        laySetTxPassword.setOnClickListener(this);
        laySm.setOnClickListener(this);
        layLocation.setOnClickListener(this);
        layNotice.setOnClickListener(this);
        layZx.setOnClickListener(this);
        layXy.setOnClickListener(this);
        layAddress.setOnClickListener(this);
    }

    @Override
    public PersonalInfoModel createModel() {
        // The instance is also kept in the field so the upload can use it.
        model = new PersonalInfoModel();
        return model;
    }

    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    public void showToast(String text) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, text).show();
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
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids without a case are ignored.
        switch (v.getId()) {
            //退出登陆
            case R.id.txt_exit:
                selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定要退出吗?");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Writes "" to four keys, the value onCreate treats as no saved user, and
                        // then closes the screen.
                        SharedPreferencesUtil.putData("userInfo", "");
                        SharedPreferencesUtil.putData("token", "");
                        SharedPreferencesUtil.putData("idCode","");
                        SharedPreferencesUtil.putData("snsWxInfo","");
                        finish();
                        selfDialog.dismiss();

                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
                break;
            case R.id.img_head:
                // Request code 21 is the one onActivityResult checks; the crop is 200 by 200 at a
                // 1:1 ratio.
                PictureSelector
                        .create(PersonalInfoActivity.this, 21)
                        .selectPicture(true, 200, 200, 1, 1);//前两个参数为裁剪宽高，后两个参数为X、Y的比例
                break;
            case R.id.lay_third:
                startActivity(new Intent(PersonalInfoActivity.this,ThirdBindActivity.class));
                break;
            case R.id.lay_close:
                finish();
                break;
            case R.id.lay_nickname:
                // Without a cached user there is nothing to edit, so the tap is ignored.
                if (userInfo == null) break;
                changeInfoDialog = new ChangeInfoDialog(this);
                changeInfoDialog.setTitle("修改昵称");
                // The dialog opens with the nickname currently shown, trimmed of surrounding
                // spaces.
                changeInfoDialog.setMessage(txtNickname.getText().toString().trim());
                changeInfoDialog.setYesOnclickListener("确定", new ChangeInfoDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick(String message) {
                        // The request is sent, then the local copy and the label change at once,
                        // without waiting for any reply.
                        presenter.updateNickname(message);
                        changeInfoDialog.dismiss();
                        userInfo.getUser().setNickname(message);
                        txtNickname.setText(message);
                    }
                });
                changeInfoDialog.setNoOnclickListener("取消", new ChangeInfoDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        changeInfoDialog.dismiss();
                    }
                });
                changeInfoDialog.show();
                break;
            case R.id.lay_gender:
                if (userInfo == null) break;
                Integer gender = userInfo.getUser().getGender();//0未设置1男2女
                genderSelectDialog = new GenderSelectDialog(this);
                genderSelectDialog.setTitle("修改性别");
                // The dialog starts on the user's current gender value, which may be null.
                genderSelectDialog.setGender(gender);
                genderSelectDialog.setYesOnclickListener("确定", new GenderSelectDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick(Integer gender) {
                        genderSelectDialog.dismiss();
                        // As with the nickname, the label and userInfo are updated right after the
                        // request is sent, using the same value mapping as initView.
                        presenter.updateGender(gender);
                        userInfo.getUser().setGender(gender);
                        if (gender ==null || gender ==0){
                            txtGender.setText("未设置");
                        }else if (gender ==1){
                            txtGender.setText("男");
                        }else {
                            txtGender.setText("女");
                        }
                    }
                });
                genderSelectDialog.setNoOnclickListener("取消", new GenderSelectDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        genderSelectDialog.dismiss();
                    }
                });
                genderSelectDialog.show();
                break;

            case R.id.lay_birthday:
                if (userInfo == null) break;
                new TimePickerBuilder(this, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // For example, 7 May 1990 becomes "1990-05-07". userInfo takes it as well
                        // as the label, so that resume redraws it.
                        String birth = DateUtil.parseDateToStr(date, "yyyy-MM-dd");
                        userInfo.getUser().setBirthday(birth);
                        txtBirth.setText(birth);
                        presenter.updateBirthday(birth);
                    }
                }).build().show();
                break;
            case R.id.lay_address:
                startActivity(new Intent(this, ZiyingAddressActivity.class));
                break;
            case R.id.lay_sm:
                startActivity(new Intent(this, SmActivity.class));
                break;
            case R.id.lay_set_tx_password:
                startActivity(new Intent(this, SetTxPasswordActivity.class));
                break;
            case R.id.lay_location:
                // userInfo is refreshed from the preference here, so a user saved by another
                // screen since creation is seen.
                String strUser = (String) SharedPreferencesUtil.getData("userInfo", "");
                if (!"".equals(strUser)) {
                    userInfo = GsonUtils.fromJson(strUser, UserInfo.class);
                }
                // The picker opens only when getAreaManuallySet() is 0; it sends the text of the
                // bundled "data.json" file to presenter.getArea. Any other value leaves the row
                // without effect.
                if (userInfo != null && userInfo.getUser().getAreaManuallySet() == 0){
                    String jsonData =AreaFileToJson.getJson("data.json",this);
                    presenter.getArea(jsonData);
                }
                break;
            case R.id.lay_notice:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
            case R.id.lay_zx:
                // A local dialog that the listeners below capture directly, unlike the field-held
                // dialogs.
                ToastDialog toastDialog = new ToastDialog(this);
                toastDialog.setTitle("账户注销提示");
                toastDialog.setYesOnclickListener("立刻前往注销", new ToastDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        toastDialog.dismiss();
                        // Confirming opens the intent built by MQIntentBuilder and closes this
                        // screen.
                        Intent intent = new MQIntentBuilder(PersonalInfoActivity.this).build();
                        startActivity(intent);
                        finish();
                    }
                });
                toastDialog.setNoOnclickListener("取消", new ToastDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        toastDialog.dismiss();
                    }
                });
                toastDialog.show();
                break;
            case R.id.lay_xy:
                // Opens the same user agreement page as the first link in txtXy2.
                Intent intent = new Intent();
                intent.putExtra("url", "https://h5.app.example/agreement/user");
                intent.setClass(PersonalInfoActivity.this, WebActivity.class);
                startActivity(intent);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker's request code is handled; a null intent means nothing was
        // returned, so nothing changes.
        if (requestCode == 21) {
            if (data == null) {
                return;
            }
            // The picker hands back the chosen file's path in the "image_Path" extra.
            String picturePath = data.getStringExtra("image_Path");
            File file = new File(picturePath);
            if (!file.exists()) {
                file.mkdir();
            }
            // The head shows the local file at once, and userInfo's avatar becomes that file URI
            // string.
            Uri uri = Uri.fromFile(file);
            imgHead.setImageURI(uri);
            // onResume, which follows, redraws the head from userInfo.
            userInfo.getUser().setAvatar(uri.toString());

           // The file is sent through UploadUtil with the model and the Config.avatar target.
           UploadUtil.upload(this,picturePath,model, Config.avatar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView reads no preferences, so after returning from another screen the labels come
        // only from the in-memory userInfo.
        initView();

    }

    @Override
    public PersonalInfoView createView() {
        return this;
    }

    @Override
    public void showView(List<Province> data) {
        showAreaPop(data);

    }

    private void showAreaPop(List<Province> data) {
        // Builds a focusable, full-width popup below the location row with three one-column
        // vertical lists: provinces, cities of the chosen province, and districts of the chosen
        // city.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.lay_area, null, false);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup can be closed by touching outside it, as well as by the cancel button.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        ColorDrawable cd = new ColorDrawable(0x000000);  //产生一个透明的颜色
        popupWindow.setBackgroundDrawable(cd);
        RecyclerView recyclerView1 = contentView.findViewById(R.id.rv1);
        RecyclerView recyclerView2 = contentView.findViewById(R.id.rv2);
        RecyclerView recyclerView3 = contentView.findViewById(R.id.rv3);
        TextView txtCancel = contentView.findViewById(R.id.txt_cancel);
        TextView txtSure = contentView.findViewById(R.id.txt_sure);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 1);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        GridLayoutManager layoutManager3 = new GridLayoutManager(this, 1);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);

        recyclerView1.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);
        // Zeroed so a reopened popup starts at the first entries, matching adapters that are
        // filled from index 0.
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        provinceAdapter = new ProvinceAdapter(data,this);
        // The city list starts with the first province's cities and the district list with that
        // province's first city's districts.
        cityAdapter = new CityAdapter(data.get(0).getCities(),this);
        districtAdapter = new DistrictAdapter(data.get(0).getCities().get(0).getDistricts(),this);
        recyclerView1.setAdapter(provinceAdapter);
        recyclerView2.setAdapter(cityAdapter);
        recyclerView3.setAdapter(districtAdapter);
        provinceAdapter.setOnItemClickListener(new ProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                provinceIndex =position;
                // the lists now show the first city of the new province
                cityIndex = 0;
                districtIndex = 0;
                provinceAdapter.setSelectedIndex(provinceIndex);
                // The city list swaps to the new province's cities and the district list to the
                // districts of its first city.
                List<Citys> citysList = data.get(provinceIndex).getCities();
                List<Districts> districtsList = data.get(provinceIndex).getCities().get(0).getDistricts();
                cityAdapter.setData(citysList);
                districtAdapter.setData(districtsList);
            }
        });
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                cityIndex =position;
                // A district position belongs to the old city, so it restarts at 0. For example,
                // after picking district 5 in city 1, tapping city 2 sets districtIndex to 0.
                districtIndex = 0;
                cityAdapter.setSelectedIndex(cityIndex);
                List<Districts> districtsList = data.get(provinceIndex).getCities().get(cityIndex).getDistricts();
                districtAdapter.setData(districtsList);
            }
        });
        districtAdapter.setOnItemClickListener(new DistrictAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A district tap only records and highlights the position; nothing is saved until
                // confirm.
                districtIndex =position;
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
            public void onClick(View v) {
                // With indexes (1, 0, 2) the label is province 1's name, its city 0's name and
                // that city's district 2's name, joined by spaces.
                String area = data.get(provinceIndex).getProvinceName()+" "+
                        data.get(provinceIndex).getCities().get(cityIndex).getCityName()+" "+
                        data.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getDistrictName();
                txtLocation.setText(area);
                // userInfo takes the picked names too, so that resume redraws them.
                AreaInfo picked = new AreaInfo();
                picked.setProvinceName(data.get(provinceIndex).getProvinceName());
                picked.setCityName(data.get(provinceIndex).getCities().get(cityIndex).getCityName());
                picked.setDistrictName(data.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getDistrictName());
                userInfo.setAreaInfo(picked);
                // Only the chosen district's code is sent, together with the user id, since it
                // identifies the whole selection.
                String code = data.get(provinceIndex).getCities().get(cityIndex).getDistricts().get(districtIndex).getCode();
                presenter.setArea(userInfo.getUser().getUserId(),code);
                popupWindow.dismiss();
            }
        });
        // Anchored so the popup opens directly below the location row.
        popupWindow.showAsDropDown(layLocation);

    }


}
