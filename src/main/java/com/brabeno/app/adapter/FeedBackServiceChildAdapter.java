package com.brabeno.app.adapter;

import android.content.Context;

import com.brabeno.app.model.FeedbackServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the sub-services of a feedback service, checkable for setting several at once.
 */
public class FeedBackServiceChildAdapter extends FeedbackServicesAdapter {

    public FeedBackServiceChildAdapter(Context context, List<FeedbackServiceBean> list, boolean showCheckBox) {
        super(context, list, showCheckBox);
    }

    /** The checked sub-services. */
    public ArrayList<FeedbackServiceBean> getSelectedBeans() {
        return getSelectedList();
    }
}
