/*
 * Hosts the app's four tab pages under a bottom navigation bar and handles app-wide tasks on
 * launch and resume. onCreate builds the fragments in the same order as the tab titles and icon
 * arrays, requests runtime permissions, and stores the last network location into shared
 * preferences on a background thread. When the permission request answers, the presenter is asked
 * for version info, which comes back through update(). Each onResume hands non-empty clipboard
 * text to the presenter, whose match comes back through showSearch() as a dialog that leads to a
 * platform-specific detail page. Back is intercepted so the app only quits on a second press
 * within two seconds.
 */
package com.ak.jhg.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpActivity;
import com.ak.jhg.entity.AppVersion;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.fragment.AcademicFragment;
import com.ak.jhg.fragment.HomeFragment;
import com.ak.jhg.fragment.MineFragment;
import com.ak.jhg.fragment.ProfitFragment;
import com.ak.jhg.model.MainModel;
import com.ak.jhg.presenter.MainPresenter;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.utils.StatusBarUtil;
import com.ak.jhg.utils.UpdateManager;
import com.ak.jhg.view.MainView;
import com.ak.jhg.widget.GoodSearchResultDialog;
import com.ak.jhg.widget.ToastViews;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseMvpActivity<MainModel, MainView, MainPresenter> implements MainView {
    /**
     * Tab titles. Entry i here must line up with normalIcon[i], selectIcon[i] and fragmentList
     * entry i, because the navigation bar pairs them by position.
     */
    private String[] tabText = {"首页", "收益", "商学院", "我的"};
    //未选中icon
    private int[] normalIcon = {R.mipmap.img_hm_unpressed, R.mipmap.img_zhuan_unpressed, R.mipmap.img_school_unpressed,
            R.mipmap.img_mine_unpressed};
    //选中时icon
    private int[] selectIcon = {R.mipmap.img_hm_pressed, R.mipmap.img_zhuan_pressed3, R.mipmap.img_school_pressed,
            R.mipmap.img_mine_pressed};
    /**
     * Filled in onCreate in tab order before it is handed to the navigation bar.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private EasyNavigationBar navigitionBar;

    /**
     * Only one search-result dialog is kept, because showSearch dismisses the previous one before
     * replacing it.
     */
    private GoodSearchResultDialog dialog;
    String latLongString;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;
    private LocationManager locationManager;
    /**
     * Written from the location thread started in onCreate, and 0.0 until a last known network fix
     * is found.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private RxPermissions rxPermissions;

    @TargetApi(23)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        rxPermissions = new RxPermissions(this);
        // Pans the window instead of resizing the layout when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        navigitionBar = findViewById(R.id.navigitionBar);
        HomeFragment homeFragment = new HomeFragment();
        ProfitFragment profitFragment = new ProfitFragment();
        AcademicFragment fragmentTwo = new AcademicFragment();
        MineFragment fragmentMine = new MineFragment();


        fragmentList.add(homeFragment);
        fragmentList.add(profitFragment);
        fragmentList.add(fragmentTwo);
        fragmentList.add(fragmentMine);

        // The request is asynchronous. Its answer starts the version check, and it does not hold
        // back the location thread below.
        applyPermission();

        navigitionBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .iconSize(20)
                .tabTextSize(10)
                .tabTextTop(2)
                .fragmentList(fragmentList)
                .canScroll(true)
                .hasPadding(true)
                .addLayoutRule(1)
                .addIconSize(20)
                .addAsFragment(true)
                .addSelectTextColor(R.color.colorPurple)
                .addNormalTextColor(R.color.colorTxtLightGray)
                .fragmentManager(getSupportFragmentManager())
                .onTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        return false;
                    }
                })
                .mode(0)
                .build();
        setListener();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation returns a cached fix without waiting, and the work runs off the
        // main thread. If neither fine nor coarse location is granted when the thread runs, it
        // stores nothing, so on a first launch the coordinates may only be saved on a later start.
        new Thread() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Only the network provider's cached fix is read. When it is null, the previously
                // saved lng and lat values are left as they were.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    //不为空,保存地理位置经纬度
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    String lg = String.valueOf(longitude);
                    String la = String.valueOf(latitude);
                    // Stored as strings, e.g. a longitude of 116.4 is saved as "116.4" under lng.
                    SharedPreferencesUtil.putData("lng", lg);
                    SharedPreferencesUtil.putData("lat", la);
                }
            }
        }.start();
    }

    protected void setListener() {

    }

    @Override
    public void showToast(String msg) {
        new ToastViews(mContext, R.layout.toast_center_horizontal, msg).show();
    }

    @Override
    public MainModel createModel() {
        return new MainModel();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public MainView createView() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dissMissProgress() {
        dismissProgressDialog();
    }

    /**
     * Shows the login-required message, then opens LoginActivity on top of this screen without
     * finishing it.
     */
    @Override
    public void needLogin() {
        showToast(ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage());
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for Back, so the default back handling is skipped and
        // exit() decides whether to quit. Any progress dialog is closed first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dissMissProgress();
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 双击退出函数
     */
    public void exit() {
        // E.g. a first press at 10000 ms shows the hint and sets exitTime to 10000. A second press
        // at 11500 ms is 1500 ms later, not over 2000, so the app quits. A press at 12500 ms would
        // instead show the hint again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }


    @Override
    public void update(AppVersion version) {
        if (version != null) {
            // Only a value of exactly 1 counts as a forced update. The flag is passed to
            // UpdateManager together with the download URL, version and change notes.
            final boolean isMustUpdate = version.getForceUpdate().intValue() == 1;
            new UpdateManager(MainActivity.this, version.getDownloadUrl(),
                    version.getVersion(), version.getContent(), isMustUpdate)
                    .showNoticeDialog();

        }
    }

    @Override
    public void showSearch(final GoodsEntity goodsEntity) {
        // A null entity shows nothing and leaves any open dialog as it is.
        if (goodsEntity != null) {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new GoodSearchResultDialog(this);
            dialog.setGoodData(goodsEntity);
            dialog.setToDetailClickListener(new GoodSearchResultDialog.toDetailClickListener() {
                @Override
                public void onToDatailClick() {
                    Intent intent = new Intent();
                    // The detail page is chosen by platform code. "pinduoduo" and "jingdong" get
                    // their own pages, and any other code falls through to the TaoBao page.
                    if (goodsEntity.getMallPlatCode().equals("pinduoduo")) {
                        intent.setClass(MainActivity.this, PddGoodDetailActivity.class);
                    } else if (goodsEntity.getMallPlatCode().equals("jingdong")) {
                        intent.setClass(MainActivity.this, JdGoodDetailActivity.class);
                    } else
                        intent.setClass(MainActivity.this, TaoBaoGoodDetailActivity.class);

                    // The entity goes to the detail page as the "good" extra, and the dialog is
                    // dismissed only after the page is started.
                    intent.putExtra("good", goodsEntity);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setOnCloseClickListener(new GoodSearchResultDialog.onCloseClickListener() {
                @Override
                public void onCloseCLick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    private void applyPermission() {
        // Requests five permissions at once. RxPermissions emits one Boolean for whether all were
        // granted, and the version check below runs whatever that value is.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        presenter.getVersionForUpdate("android", 5);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means text copied in another app is picked up when the user
        // returns.
        getClipBordContent();
    }

    /**
     * 复制剪切板内容获取商品信息
     */
    private void getClipBordContent() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            // Reads only the first clip item. A missing clip or a non-text item makes one of these
            // chained calls throw, and the catch below absorbs it so resume carries on.
            String context = clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim();
            if (!TextUtils.isEmpty(context)) {
                presenter.getClipSearch(context);
                // Replacing the clip with empty text keeps the same copied text from starting
                // another search on the next resume.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
