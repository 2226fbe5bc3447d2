package com.brabeno.app.util;

import com.brabeno.app.App;
import com.brabeno.app.model.RongYunToken;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The session of the running app: the signed-in user and token, the college shown on the home
 * screen and a few flags. Signed out, USERINFO and TOKENINFO are empty objects.
 */
public class AppConstants {

    public static User USERINFO = new User();
    public static Token TOKENINFO = new Token();
    public static RongYunToken rongYunToken;
    // id, latitude and longitude of the college shown on the home screen
    public static String indexCollegeId = App.COLLEGEID;
    public static String indexCollegeWD = "";
    public static String indexCollegeJD = "";
    // 0: plain user, 1 and 2: administrators (2 the platform's)
    public static int isAdmin = 0;
    public static List<String> taskIds = new ArrayList<String>();
    public static String currentProvince = "";
    public static String expressToken = "";
    // 1 when the college may use the campus express
    public static int isCanBeUsed = 0;
}
