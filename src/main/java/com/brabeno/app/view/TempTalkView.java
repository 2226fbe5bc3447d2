package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brabeno.app.util.HttpTools;
import com.lidroid.xutils.http.RequestParams;

/**
 * The comment bar of a travel group's talk: a CommentView whose requests name the group.
 */
public class TempTalkView extends CommentView {

    public TempTalkView(Context context) {
        super(context);
    }

    public TempTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupId(String groupId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("groupId", groupId);
        setRequestParams(params);
    }
}
