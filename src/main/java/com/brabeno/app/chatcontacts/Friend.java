package com.brabeno.app.chatcontacts;

import android.text.TextUtils;

import com.brabeno.app.model.StrangerUserVo;
import com.brabeno.app.model.User;
import com.brabeno.app.util.PinyinFilterList;
import com.brabeno.app.util.PinyinHelper;

import java.io.Serializable;

/**
 * A contact: a friend (friend), a user found nearby (user) or a stranger, with the name the user
 * gave it (alias).
 */
public class Friend implements Serializable, PinyinFilterList.FilterKey {

    private String friendId;
    private User friend;
    private User user;
    private StrangerUserVo strangerUserVo;
    private String alias;
    private int status;
    private String distancePresentation;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public User getFriend() {
        return friend;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public StrangerUserVo getStrangerUserVo() {
        return strangerUserVo;
    }

    public void setStrangerUserVo(StrangerUserVo strangerUserVo) {
        this.strangerUserVo = strangerUserVo;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int isStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDistancePresentation() {
        return distancePresentation;
    }

    public void setDistancePresentation(String distancePresentation) {
        this.distancePresentation = distancePresentation;
    }

    /** The name shown: the alias, else the nickname of the friend or user. */
    @Override
    public String getFilterKey() {
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        User u = friend != null ? friend : user;
        return u == null || u.getNickName() == null ? "" : u.getNickName();
    }

    /** Upper-case first letter of the name's pinyin, '#' when it is no letter. */
    public char getSearchKey() {
        String pinyin = PinyinHelper.getInstance().getPinyins(getFilterKey(), "");
        char c = pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
