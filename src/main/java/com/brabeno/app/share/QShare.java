/*
 * Wraps the Umeng share SDK behind two entry points: showShare opens a share board limited to five
 * platforms, and showCustomShare sends straight to one platform chosen by an integer code. Both
 * read a ShareContentBean, turn its fields into SDK media objects, and pass the SDK's result,
 * error and cancel callbacks on to a QShareListener. The board path reuses the one ShareAction
 * built in the constructor, while the direct path builds a fresh one on each call. The host
 * activity forwards its activity results through the static onResult so the SDK receives them.
 */
package com.brabeno.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class QShare {
	private Context mContext;
	private ShareAction mShareAction;
	/**
	 * 当前应用支持的所有平台（GENERIC 除外）
	 */
	public ArrayList<SnsPlatform> platforms = new ArrayList<>();
	/**
	 * 显示微信好友，微信朋友圈，新浪微博，QQ，QQ空间，
	 */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };
	public QShare(Context context){
		mContext = context;
		// The context must be an Activity, because ShareAction is built from one; any other
		// Context makes this cast throw.
		mShareAction = new ShareAction((Activity)mContext);
		initPlatforms();
	}
	/**
	 * 初始化当前应用支持的所有平台
	 */
	private void initPlatforms(){
		try {
			// Clearing first means a repeat call does not add duplicates; the loop adds every
			// SHARE_MEDIA value except GENERIC, matched by string form.
			platforms.clear();
			for (SHARE_MEDIA e : SHARE_MEDIA.values()) {
                if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
					platforms.add(e.toSnsPlatform());
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 展示分享板
	 * @param mShareContentBean
	 * @param listener
	 */
	public void showShare(ShareContentBean mShareContentBean, final QShareListener listener){
		mShareAction.setDisplayList(displaylist);
		// A null bean skips everything below, so no board opens and the listener is never called.
		if(mShareContentBean != null){
			// Types 1 and 4 both share a web link, so a bean from the item constructor (type 4)
			// lands here. Any other value falls to default, and the board still opens with no
			// media attached.
			switch (mShareContentBean.shareType) {
			case 1://web
			case 4://App动态分享
				// Without a link no web media is attached, but the board still opens below.
				if(!TextUtils.isEmpty(mShareContentBean.getShareUrl())){
					UMImage image = null;
					// Thumbnail order is a non-empty image URL first, then a local file decoded to
					// a Bitmap, then a drawable resource id; with none of them the link goes out
					// without a thumbnail. The same order is repeated in the other cases and in
					// showCustomShare, so a change must be made in every copy.
					if(!TextUtils.isEmpty(mShareContentBean.getShareImageUrl())){
						image = new UMImage(mContext, mShareContentBean.getShareImageUrl());
					}else if(!TextUtils.isEmpty(mShareContentBean.getShareImgPath())){
						image = new UMImage(mContext, BitmapFactory.decodeFile(mShareContentBean.getShareImgPath()));
					}else if(mShareContentBean.getShareImgResId() != 0){
						image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), mShareContentBean.getShareImgResId()));
					}
					UMWeb web = new UMWeb(mShareContentBean.getShareUrl());
					if(!TextUtils.isEmpty(mShareContentBean.getShareTitle())){
						web.setTitle(mShareContentBean.getShareTitle());
					}
					if(image != null){
						web.setThumb(image);
					}
					if(!TextUtils.isEmpty(mShareContentBean.getShareContent())){
						web.setDescription(mShareContentBean.getShareContent());
					}
					mShareAction.withMedia(web);
				}
				break;
			case 3://video
				// Unlike the web case, the video and music branches attach media without checking
				// the URL, and the thumbnail may be null when the bean has no image source.
				UMVideo video = new UMVideo(mShareContentBean.getShareVideoUrl());
				video.setTitle(mShareContentBean.getShareTitle());//视频的标题
				UMImage image = null;
				if(!TextUtils.isEmpty(mShareContentBean.getShareImageUrl())){
					image = new UMImage(mContext, mShareContentBean.getShareImageUrl());
				}else if(!TextUtils.isEmpty(mShareContentBean.getShareImgPath())){
					image = new UMImage(mContext, BitmapFactory.decodeFile(mShareContentBean.getShareImgPath()));
				}else if(mShareContentBean.getShareImgResId() != 0){
					image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), mShareContentBean.getShareImgResId()));
				}
				video.setThumb(image);//视频的缩略图
				video.setDescription(mShareContentBean.getShareContent());//视频的描述
				mShareAction.withMedia(video);
				break;
			case 2://music
				UMusic music = new UMusic(mShareContentBean.getShareMusicUrl());
				music.setTitle(mShareContentBean.getShareTitle());//音乐的标题
				UMImage image1 = null;
				if(!TextUtils.isEmpty(mShareContentBean.getShareImageUrl())){
					image1 = new UMImage(mContext, mShareContentBean.getShareImageUrl());
				}else if(!TextUtils.isEmpty(mShareContentBean.getShareImgPath())){
					image1 = new UMImage(mContext, BitmapFactory.decodeFile(mShareContentBean.getShareImgPath()));
				}else if(mShareContentBean.getShareImgResId() != 0){
					image1 = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), mShareContentBean.getShareImgResId()));
				}
				music.setThumb(image1);//音乐的缩略图
				music.setTitle(mShareContentBean.getShareTitle());
				music.setDescription(mShareContentBean.getShareContent());//音乐的描述
				mShareAction.withMedia(music);
				break;
			case 0://image
				// An image share needs a picture, so if none of the three sources is set, no media
				// is attached.
				UMImage imageConent = null;
				if(!TextUtils.isEmpty(mShareContentBean.getShareImageUrl())){
					imageConent = new UMImage(mContext, mShareContentBean.getShareImageUrl());
				}else if(!TextUtils.isEmpty(mShareContentBean.getShareImgPath())){
					imageConent = new UMImage(mContext, BitmapFactory.decodeFile(mShareContentBean.getShareImgPath()));
				}else if(mShareContentBean.getShareImgResId() != 0){
					imageConent = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), mShareContentBean.getShareImgResId()));
				}
				if(imageConent != null){
					imageConent.setTitle(mShareContentBean.getShareTitle());
					imageConent.setDescription(mShareContentBean.getShareContent());
					mShareAction.withMedia(imageConent);
				}
				break;
			default:
				break;
			}
			// Each SDK outcome maps to one listener method and onStart is ignored. The listener
			// must be non-null by the time a callback fires.
			mShareAction.setCallback(new UMShareListener() {
				
				@Override
				public void onStart(SHARE_MEDIA share_media) {
					
				}
				
				@Override
				public void onResult(SHARE_MEDIA share_media) {
					listener.onShareSucess();
				}
				
				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					listener.onShareError();
					
				}
				
				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					listener.onShareCancle();
				}
			});
			// The share itself starts only when the user picks one of the displaylist platforms on
			// the board.
			mShareAction.open();
		}
	}
	
	
	public static void onResult(Context context, int requestCode, int resultCode, Intent data){
		// The host activity calls this from its onActivityResult so the SDK receives the results
		// of the platform screens it started.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 定制化分享平台
	 * @param mSharePlatform
	 * @param mShareContentBean
	 * @param listener
	 */
	public void showCustomShare(int mSharePlatform, ShareContentBean mShareContentBean, final QShareListener listener){
		if(mShareContentBean != null){
			try {
				// A new ShareAction on each call keeps settings made by showShare off a direct
				// share.
				ShareAction daidaidai = new ShareAction((Activity) mContext);
				// Codes 1001 to 1005 map to QQ, QZONE, WEIXIN, WEIXIN_CIRCLE and SINA; any other
				// code leaves no platform set.
				switch (mSharePlatform) {
				case 1001://QQ
					daidaidai.setPlatform(SHARE_MEDIA.QQ);
					break;
				case 1002://QQ空间
					daidaidai.setPlatform(SHARE_MEDIA.QZONE);
					break;
				case 1003://微信好友
					daidaidai.setPlatform(SHARE_MEDIA.WEIXIN);
					break;
				case 1004://微信朋友圈
					daidaidai.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
					break;
				case 1005://新浪微博
					daidaidai.setPlatform(SHARE_MEDIA.SINA);
					break;

				default:
					break;
				}
				// The content text is always sent, with a picture picked in the same URL, file,
				// resource order; with no image source only text goes out.
				daidaidai.withText(mShareContentBean.getShareContent());
				if(!TextUtils.isEmpty(mShareContentBean.getShareImageUrl())){
					daidaidai.withMedia(new UMImage(mContext, mShareContentBean.getShareImageUrl()));
				}else if(!TextUtils.isEmpty(mShareContentBean.getShareImgPath())){
					daidaidai.withMedia(new UMImage(mContext, BitmapFactory.decodeFile(mShareContentBean.getShareImgPath())));
				}else if(mShareContentBean.getShareImgResId() != 0){
					daidaidai.withMedia(new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(), mShareContentBean.getShareImgResId())));
				}
				daidaidai.setCallback(new UMShareListener() {

					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						listener.onShareSucess();
					}

					@Override
					public void onError(SHARE_MEDIA share_media,
										Throwable throwable) {
						listener.onShareError();

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						listener.onShareCancle();
					}
				});
				// Shares straight to the chosen platform with no board. An exception while
				// building or sending is printed and swallowed, and the listener is not told.
				daidaidai.share();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
