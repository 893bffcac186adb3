/*
 * Builds a bottom share sheet in which each row starts a share to one platform through
 * OnekeyShare. The constructor inflates share_layout, hands it to MenuDialogHelper, routes every
 * row's click to onClick, and sets up one OnekeyShare whose callback toasts success, failure or
 * cancel. Callers fill the share fields with setShareInfo, open the sheet with showPopup, and call
 * destroyShare at the end. onClick builds the link and text from those fields and passes them to
 * share.
 */
package com.talbevio.news.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ReflectablePlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talbevio.news.R;

import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.util.MenuDialogHelper;
import app.util.ToastUtils;

import java.util.HashMap;

/**
 * 分享view
 */

public class ShareView extends View implements View.OnClickListener {

	/**
	 * One instance, created in initView, is reused by every share call. Each call overwrites its
	 * title, text, image, URLs and platform.
	 */
	public OnekeyShare oneKeyShare;

	public MenuDialogHelper popup;

	public LinearLayout wechatLayout;
	public LinearLayout circleLayout;
	public LinearLayout qqLayout;
	public LinearLayout qzoneLayout;
	public LinearLayout sinaLayout;

	public View contentView;
	/**
	 * The four share fields start empty and setShareInfo never stores null, so onClick can call
	 * equals on them without a null check.
	 */
	public String shareExtra = "";
	public String shareUrl = "";
	public String shareTitle = "";
	public String shareText = "";


	public ShareView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Relies on oneKeyShare from initView, which the constructor always runs.
	 */
	public void destroyShare(){
		oneKeyShare.destroy();
	}


	public final void initView() {
		popup = new MenuDialogHelper();
		contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_layout, null);
		popup.showDialog(getContext(), contentView, Gravity.BOTTOM, true);

		wechatLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat);
		circleLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_circle);
		qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
		qzoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_qzone);
		sinaLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_sina);

		wechatLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);

		// The Sina row still gets the listener but is hidden. onClick has no case for its id, so a
		// click on it would reach the default branch and do nothing.
		sinaLayout.setVisibility(View.GONE);

		//初始化分享
		oneKeyShare = new OnekeyShare();
		//关闭sso授权
		oneKeyShare.disableSSOWhenAuthorize();
		// One callback serves all platforms: each outcome shows one toast and logs the platform
		// name, and onError also prints the stack trace.
		oneKeyShare.setCallback(new ReflectablePlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
				ToastUtils.showToastRes(getContext(),R.string.share_succee);
				Logger.debug("----share----"+platform.getName()+"----onComplete----");
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				ToastUtils.showToastRes(getContext(),R.string.share_fail);
				throwable.printStackTrace();
				Logger.debug("----share----"+platform.getName()+"----onError----");

			}

			@Override
			public void onCancel(Platform platform, int i) {
				ToastUtils.showToastRes(getContext(),R.string.share_cancel);
				Logger.debug("----share----"+platform.getName()+"----onCancel----");

			}
		});
	}


	/**
	 * Nulls become empty strings, which onClick treats as missing: an empty URL or title blocks
	 * the share, and an empty text falls back to the title.
	 */
	public void setShareInfo(String shareExtra, String shareUrl, String shareTitle, String shareText) {
		this.shareExtra = shareExtra == null ? "" : shareExtra;
		this.shareUrl = shareUrl == null ? "" : shareUrl;
		this.shareTitle = shareTitle == null ? "" : shareTitle;
		this.shareText = shareText == null ? "" : shareText;
	}


	/**
	 * Every call decodes app_icon again and sends it as the image. The same url serves as both the
	 * link and the title link, and setPlatform limits the share to the given platform.
	 */
	public final void share(String platform, String title, String text, String extra, String url) {
		oneKeyShare.setTitle(title);//分享标题
		oneKeyShare.setText(text);//分享内容
		Bitmap iconImg = BitmapFactory.decodeResource(this.getResources(),R.mipmap.app_icon);
		oneKeyShare.setImageData(iconImg);//如果有分享图标则这么设置
		oneKeyShare.setUrl(url);
		oneKeyShare.setTitleUrl(url);
		oneKeyShare.setPlatform(platform);//如果只分享某一平台则这么设置
		oneKeyShare.show(getContext());

	}


	/**
	 * The constructor already passed contentView to showDialog, so reopening only needs show.
	 */
	public void showPopup() {
		popup.show();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_share_wechat:
				if (!shareUrl.equals("") && !shareTitle.equals("")) {
					String url;
					if(TextUtils.isEmpty(ApiConfig.userId)){
						url = shareUrl;
					}else{
						url = shareUrl.contains("?")?shareUrl+"&userId=":shareUrl+"?userId=";
						url+=ApiConfig.userId;
					}
					// The title is non-empty at this point, so the fallback never yields blank
					// text.
					String text = shareText.equals("")?shareTitle:shareText;
					share(Wechat.NAME, shareTitle, text,shareExtra,url
							);
				} else {
					ToastUtils.showToastRes(getContext(),R.string.share_fail);
				}
				break;
			case R.id.ll_share_circle:
				if (!shareUrl.equals("") && !shareTitle.equals("")) {
					String url;
					if(TextUtils.isEmpty(ApiConfig.userId)){
						url = shareUrl;
					}else{
						url = shareUrl.contains("?")?shareUrl+"&userId=":shareUrl+"?userId=";
						url+=ApiConfig.userId;
					}
					String text = shareText.equals("")?shareTitle:shareText;
					share(WechatMoments.NAME, shareTitle, text,shareExtra,url);
				} else {
					ToastUtils.showToastRes(getContext(),R.string.share_fail);
				}
				break;
			case R.id.ll_share_qq:
				if (!shareUrl.equals("") && !shareTitle.equals("")) {
					String url;
					if(TextUtils.isEmpty(ApiConfig.userId)){
						url = shareUrl;
					}else{
						url = shareUrl.contains("?")?shareUrl+"&userId=":shareUrl+"?userId=";
						url+=ApiConfig.userId;
					}
					String text = shareText.equals("")?shareTitle:shareText;
					share(QQ.NAME, shareTitle, text,shareExtra,url);

				} else {
					ToastUtils.showToastRes(getContext(),R.string.share_fail);
				}
				break;
			case R.id.ll_share_qzone:
				if (!shareUrl.equals("") && !shareTitle.equals("")) {
					String url;
					if(TextUtils.isEmpty(ApiConfig.userId)){
						url = shareUrl;
					}else{
						url = shareUrl.contains("?")?shareUrl+"&userId=":shareUrl+"?userId=";
						url+=ApiConfig.userId;
					}
					String text = shareText.equals("")?shareTitle:shareText;
					share(QZone.NAME, shareTitle, text,shareExtra,url);

				} else {
					ToastUtils.showToastRes(getContext(),R.string.share_fail);
				}
				break;
			default:
				break;
		}
	}
}
