/*
 * Holds a list of ids and a list of Member objects. ids is declared as ArrayList, which is
 * Serializable, but members is declared as the List interface, so whether it serializes depends on
 * the list that is passed in.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Door lock authorization of members, sent to the server.
 */
public class AuthMemberVo implements Serializable {

    private ArrayList<String> ids;
    private List<Member> members;

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
