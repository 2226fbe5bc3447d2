/*
 * Holds the fields QShare reads to build a share. Its defaults let a bean made with the
 * no-argument constructor share the flavor's download link as a web page, with the flavor's icon
 * as thumbnail. The second constructor instead builds an in-app link for one item from a
 * content-kind code and an id. Being Serializable, it can travel in an Intent extra.
 */
package com.brabeno.app.share;

import android.text.TextUtils;

import com.brabeno.app.util.Config;
import com.brabeno.app.util.DownLoadLinkedUtil;

import java.io.Serializable;

public class ShareContentBean implements Serializable {
	public String shareId = "";
	public String shareTitle = "我的智慧校园，有您更精彩！";
	public String shareContent = "遇见精彩校园，我在这里，你呢？\n\n\n校园服务，打折优惠，同学、老乡、心仪的人，都在优圈等你来。";
	public String shareUrl = DownLoadLinkedUtil.getDownLoadUrlByFlavor();
	public String shareImageUrl = "";
	public String shareVideoUrl = "";
	public String shareMusicUrl = "";
	public String shareFllow = "";
	public String shareImgPath = "";
	public int shareImgResId = DownLoadLinkedUtil.getShareIconByFlavor();
	/**
	 * QShare treats 4 the same as 1 and shares it as a web link.
	 */
	public int shareType = 1;//0:image 1:web 2:music 3:video  4: 默认App动态分享
	
	
	public ShareContentBean(){
		
	}
	/**
	 * Builds a type-4 share for one item. commentId picks the link segment and the title tag,
	 * detailId fills the id parameter, and null or empty content becomes 点击查看.
	 */
	public ShareContentBean(int commentId, String detailId, String content){
		this.shareId = detailId;
		this.shareContent = TextUtils.isEmpty(content)? "点击查看" : content;
		this.shareTitle = "向您分享了";
		this.shareType = 4;
		// For example, commentId 10 with detailId "42" gives Config.SHARE_APP_LINK +
		// "loveWall&id=42" and the title 向您分享了【表白墙】. An unknown commentId keeps the flavor
		// download URL and leaves the title without a tag.
		switch (commentId) {
		case 5://新鲜事
			this.shareUrl = Config.SHARE_APP_LINK+"fangle&id="+detailId;
			this.shareTitle +="【新鲜事】";
			break;
		case 10://表白墙
			this.shareUrl = Config.SHARE_APP_LINK+"loveWall&id="+detailId;
			this.shareTitle +="【表白墙】";
			break;
		case 12://校园活动
			this.shareUrl = Config.SHARE_APP_LINK+"activity&id="+detailId;
			this.shareTitle +="【校园活动】";
			break;
			
		case 27://校花校草
			this.shareUrl = Config.SHARE_APP_LINK+"beauty&id="+detailId;
			this.shareTitle +="【校花校草】";
			break;
		case 13://投票
			this.shareUrl = Config.SHARE_APP_LINK+"votes&id="+detailId;
			this.shareTitle +="【投票】";
			break;
			
		case 2://热门话题
			this.shareUrl = Config.SHARE_APP_LINK+"moment&id="+detailId;
			this.shareTitle +="【热门话题】";
			break;
		case 3://校景
			this.shareUrl = Config.SHARE_APP_LINK+"campusview&id="+detailId;
			this.shareTitle +="【校景】";
			break;


			
		default:
			break;
		}
		
	}
	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public String getShareVideoUrl() {
		return shareVideoUrl;
	}
	public void setShareVideoUrl(String shareVideoUrl) {
		this.shareVideoUrl = shareVideoUrl;
	}
	public String getShareMusicUrl() {
		return shareMusicUrl;
	}
	public void setShareMusicUrl(String shareMusicUrl) {
		this.shareMusicUrl = shareMusicUrl;
	}
	public String getShareFllow() {
		return shareFllow;
	}
	public void setShareFllow(String shareFllow) {
		this.shareFllow = shareFllow;
	}
	public String getShareImgPath() {
		return shareImgPath;
	}
	public void setShareImgPath(String shareImgPath) {
		this.shareImgPath = shareImgPath;
	}
	public int getShareImgResId() {
		return shareImgResId;
	}
	public void setShareImgResId(int shareImgResId) {
		this.shareImgResId = shareImgResId;
	}
	
	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
}
