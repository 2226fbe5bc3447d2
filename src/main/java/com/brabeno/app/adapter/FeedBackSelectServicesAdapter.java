package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.FeedbackServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows of feedback services to pick from.
 */
public class FeedBackSelectServicesAdapter extends FeedbackServicesAdapter {

    public FeedBackSelectServicesAdapter(Context context, List<FeedbackServiceBean> list) {
        super(context, list, true);
    }

    /** Ids of the checked services, in the order they were checked. */
    public ArrayList<String> getCheckedIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (FeedbackServiceBean bean : getSelectedList()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    /** Names of the checked services joined by ",". */
    public String getCheckedNames() {
        StringBuilder sb = new StringBuilder();
        for (FeedbackServiceBean bean : getSelectedList()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(bean.getName());
        }
        return sb.toString();
    }
}
