/*
 * Holds an int flag, a name and a list of UserAccount entries, each behind a plain getter and
 * setter.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import com.brabeno.app.model.UserAccount;
import java.io.Serializable;
import java.util.List;

/**
 * The payment accounts bound to a user.
 */
public class BindAccount implements Serializable {

    /**
     * An int, not a boolean; it defaults to 0, and no value is checked here.
     */
    private int ifYouQuanUser;
    private String name;
    private List<UserAccount> userAccounts;

    public int getIfYouQuanUser() {
        return ifYouQuanUser;
    }

    public void setIfYouQuanUser(int ifYouQuanUser) {
        this.ifYouQuanUser = ifYouQuanUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserAccount> getUserAccounts() {
        return userAccounts;
    }

    /**
     * Keeps the given list reference, which may be null.
     */
    public void setUserAccounts(List<UserAccount> userAccounts) {
        this.userAccounts = userAccounts;
    }
}
