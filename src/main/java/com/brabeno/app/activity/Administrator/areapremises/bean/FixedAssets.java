/*
 * Serializable record of a room asset: id, name, count and price. Count and price are boxed, so
 * each reads null rather than 0 until set, and arithmetic on them, such as count times price,
 * needs a null check before unboxing.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

/**
 * 房间固定资产。
 */
public class FixedAssets implements Serializable {

    private String name;
    private Integer count;
    private Double price;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
