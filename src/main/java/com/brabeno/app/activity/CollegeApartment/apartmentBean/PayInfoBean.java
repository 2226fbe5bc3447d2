/*
 * Carries one payment order (product, price, count, total, pay method, organization, device and
 * energy purchase) between Android components as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and the Parcel constructor, which CREATOR calls when rebuilding, reads them back
 * in that same order.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoBean implements Parcelable {

    /**
     * 商品/产品名
     */
    public String goodsName;

    /**
     * 商品描述
     */
    public String goodsDesc;

    /**
     * 商品/产品单价
     */
    public double singleFee;

    /**
     * 数量
     */
    public int goodsCount;

    /**
     * 总额
     */
    public double totalFee;

    /**
     * 选择的支付方式
     */
    public int payType;

    /**
     * 组织机构id
     */
    public String companyId;

    /**
     * 设备号
     */
    public String deviceNum;

    /**
     * 能源类型
     */
    public int energyType;

    /**
     * 购买的能量值
     */
    public int score;

    public PayInfoBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Field order here must stay identical to the reads in the Parcel constructor; a Parcel has no
     * field names, so swapping two writes of the same kind silently swaps their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsDesc);
        dest.writeDouble(this.singleFee);
        dest.writeInt(this.goodsCount);
        // totalFee is written as stored and is never computed from singleFee and goodsCount, so
        // 2.5 times 4 still reads whatever total was set, not 10.
        dest.writeDouble(this.totalFee);
        dest.writeInt(this.payType);
        dest.writeString(this.companyId);
        dest.writeString(this.deviceNum);
        dest.writeInt(this.energyType);
        dest.writeInt(this.score);
    }

    protected PayInfoBean(Parcel in) {
        this.goodsName = in.readString();
        this.goodsDesc = in.readString();
        this.singleFee = in.readDouble();
        this.goodsCount = in.readInt();
        this.totalFee = in.readDouble();
        this.payType = in.readInt();
        this.companyId = in.readString();
        this.deviceNum = in.readString();
        this.energyType = in.readInt();
        this.score = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild PayInfoBean objects from a parcel, so
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<PayInfoBean> CREATOR = new Parcelable.Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel source) {
            return new PayInfoBean(source);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };
}
