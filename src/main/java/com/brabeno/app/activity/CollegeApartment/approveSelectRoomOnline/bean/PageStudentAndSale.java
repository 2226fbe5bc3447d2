/*
 * One page of the students who bought a goods standard, as carried by SaleDetail.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of students who bought a goods standard.
 */
public class PageStudentAndSale implements Serializable {

    /**
     * The total number of pages lets a caller tell whether more pages remain, while list holds
     * only the entries of the current page.
     */
    private int totalPage;
    private List<StudentAndSale> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<StudentAndSale> getList() {
        return list;
    }

    public void setList(List<StudentAndSale> list) {
        this.list = list;
    }
}
