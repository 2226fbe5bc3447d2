package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

public class BusinessRecipe implements Serializable {




}
