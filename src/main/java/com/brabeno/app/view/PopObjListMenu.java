package com.brabeno.app.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;

import java.util.List;

/**
 * Drop-down list of premise types; each row shows the type's value and the adapter's items are
 * the beans.
 */
public class PopObjListMenu extends PopListBase {

    public PopObjListMenu(Context context, PopupWindow.OnDismissListener onDismissListener) {
        super(context, onDismissListener);
    }

    @Override
    protected String label(Object item) {
        return item instanceof PremiseTypeBean ? ((PremiseTypeBean) item).getValue() : super.label(item);
    }

    /** Adds the types after the ones shown. */
    public void addItems(List<PremiseTypeBean> types) {
        add(types);
    }

    /** Shows the types instead of the ones shown. */
    public void addListItems(List<PremiseTypeBean> types) {
        replace(types);
    }
}
