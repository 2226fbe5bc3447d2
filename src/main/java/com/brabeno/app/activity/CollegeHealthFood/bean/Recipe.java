/*
 * Describes one recipe: its name, description, number, pinyin, images and image URLs, its food
 * materials and its nutrient totals. The food materials come in two forms, a flat list and a map
 * keyed by Integer, and the nutrient totals come in two lists. Only desc, name, the two image URLs
 * and the flat material list have setters. The map and the flat list are separate fields, so
 * changing one does not update the other.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A health-food recipe with its food materials and nutrient totals.
 */
public class Recipe implements Serializable {

    private String desc;
    private String id;
    /**
     * Holds the raw per-element totals. displayElementTotalList holds a separate display form, and
     * neither is computed from the other here.
     */
    private List<RecipeElementTotalContent> elementTotalList;
    /**
     * Keys are boxed Integers, so a lookup with an int key autoboxes. On the usual Map
     * implementations, a key with no entry yields null from get.
     */
    private Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap;
    private String name;
    private List<FoodMaterialDisplayElement> displayElementTotalList;
    private List<ImageContainer> image;
    private String number;
    private String pinyin;
    private String smallImageUrl;
    private String largeImageUrl;
    private List<RecipeFoodMaterial> foodMaterialList;
    /**
     * foodMaterialContent and foodMaterialCount are Strings held as given; neither is derived from
     * foodMaterialList.
     */
    private String foodMaterialContent;
    private String foodMaterialCount;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public List<RecipeElementTotalContent> getElementTotalList() {
        return elementTotalList;
    }

    public Map<Integer,List<RecipeFoodMaterial>> getFoodMaterialMap() {
        return foodMaterialMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FoodMaterialDisplayElement> getDisplayElementTotalList() {
        return displayElementTotalList;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getNumber() {
        return number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public List<RecipeFoodMaterial> getFoodMaterialList() {
        return foodMaterialList;
    }

    public void setFoodMaterialList(List<RecipeFoodMaterial> foodMaterialList) {
        this.foodMaterialList = foodMaterialList;
    }

    public String getFoodMaterialContent() {
        return foodMaterialContent;
    }

    public String getFoodMaterialCount() {
        return foodMaterialCount;
    }
}
