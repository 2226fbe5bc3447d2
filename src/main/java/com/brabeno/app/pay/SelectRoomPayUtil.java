package com.brabeno.app.pay;

import android.content.Context;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;

/**
 * Pays the goods picked for a room (bedding and the like): a PayTool payment of the goods-cart
 * ids (payInfoBean.deviceNum) as a bedding order.
 */
public class SelectRoomPayUtil {

    private final Context context;

    private SelectRoomPayUtil(Context context) {
        this.context = context;
    }

    public static SelectRoomPayUtil getPayUtil(Context context) {
        return new SelectRoomPayUtil(context);
    }

    /** payType 0 WeChat, 1 Alipay. */
    public void getSelectRoomPay(int payType, PayInfoBean payInfoBean, PayInterface listener) {
        PayTool.getPayUtil(context, payInfoBean.deviceNum, PayTool.ROOM_BEDING_ORDER)
                .pay(payType, payInfoBean, listener);
    }
}
