/*
 * Shows a fixed web page inside a BridgeWebView and makes the close button step back through the
 * page history. init finds the views, configures the WebSettings, tags the user agent and starts
 * the load. The MVP hooks create AcademmicModel and AcademicPresenter and return the fragment
 * itself as the view. showToast, showProgress and dissMissProgress do nothing, so needLogin is the
 * only callback with a visible effect.
 */
package com.ak.jhg.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.ak.jhg.R;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.api.res.ResponseCode;
import com.ak.jhg.base.BaseMvpFragment;
import com.ak.jhg.model.AcademmicModel;
import com.ak.jhg.presenter.AcademicPresenter;
import com.ak.jhg.view.AcademicView;
import com.ak.jhg.widget.ToastViews;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class AcademicFragment extends BaseMvpFragment<AcademmicModel,AcademicView, AcademicPresenter> implements AcademicView {

	private BridgeWebView webview;
	private RelativeLayout layClose;
	private View  layTitle;

	@Override
	protected void init(View view) {
		layTitle=view.findViewById(R.id.lay_title);
		webview=view.findViewById(R.id.web_view);
		layClose=view.findViewById(R.id.lay_close);

		WebSettings settings = webview.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//系统 API 大于 20 时
			//WebView 在安卓 5.0 之前默认允许其加载混合网络协议内容,在安卓 5.0 之后，默认不允许加载http与https混合内容，此处设置webview只加载图片等被动的混合内容，不加载http脚本
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Script execution is on so the page and the BridgeWebView's JavaScript bridge can run;
		// DOM storage below lets the page keep local data.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);          //支持缩放，默认为true。是下面那个的前提。
		settings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
		settings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
		settings.setSupportMultipleWindows(true);
		settings.setBlockNetworkImage(false);   // 解决图片不显示
		//缓存
		settings.setAppCacheEnabled(true);                          // 支持 App 专用缓存
		settings.setDomStorageEnabled(true);                        // 开启本地 DOM 存储
		settings.setGeolocationEnabled(true);                          // 启用地理定位
		// Passing Long.MAX_VALUE leaves the app cache size effectively uncapped.
		settings.setAppCacheMaxSize(Long.MAX_VALUE);                   // 最大缓存的大小
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);    // 开启插件
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);   // 提高渲染优先级
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);               // 默认的缓存使用模式
		// The default user agent is read first and then extended rather than replaced. A default
		// such as "Mozilla/5.0 ..." becomes "Mozilla/5.0 ... platform: android;", so the page
		// still sees the usual browser tokens.
		String ua = webview.getSettings().getUserAgentString();
		webview.setWebChromeClient(new WebChromeClient());
		//添加客户端支持
		webview.getSettings().setUserAgentString(ua + " platform: android;");
		
		webview.loadUrl("https://h5.shop.example/college");


		layClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// goBack is called without a canGoBack check. With no history the WebView stays on
				// the start page and the fragment stays open.
				webview.goBack();
			}
		});
	}


	@Override
	public AcademmicModel createModel() {
		return new AcademmicModel();
	}

	@Override
	public AcademicPresenter createPresenter() {
		return new AcademicPresenter();
	}

	/**
	 * Messages and progress requests from the presenter are ignored by this view.
	 */
	@Override
	public void showToast(String msg) {

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void dissMissProgress() {

	}

	@Override
	public void needLogin() {
		// Shows the shared need-login message and opens LoginActivity on top. This fragment stays
		// in place underneath, so returning from login shows it again with its current page.
		new ToastViews(mActivity, R.layout.toast_center_horizontal, ResponseCode.Common.FAILURE_NEED_LOGIN.getMessage()).show();
		Intent intent = new Intent();
		intent.setClass(mActivity, LoginActivity.class);
		startActivity(intent);
	}




	@Override
	public AcademicView createView() {
		return this;
	}

	@Override
	protected int setView() {
		return R.layout.fragment_academic;
	}


}
