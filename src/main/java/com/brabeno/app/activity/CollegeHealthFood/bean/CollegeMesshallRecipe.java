/*
 * Describes one mess-hall recipe as a Serializable bean: name, description, type, college and
 * mess-hall ids, images, food materials both as a list and as a map keyed by Integer, nutrient
 * totals in two list forms, and pinyin plus material summaries. Every field but id and number has
 * a setter. The setters store the caller's collections themselves, not copies, so later changes to
 * those collections show through the recipe.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterialDisplayElement;
import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A recipe of a college mess hall with its food materials and nutrient totals.
 */
public class CollegeMesshallRecipe implements Serializable {

    private String name;
    private String desc;
    /**
     * An int type code kept as given; a new instance holds 0.
     */
    private int type;
    private String collegeId;
    private String collegeMesshallId;
    /**
     * This flat material list and foodMaterialMap below are set separately; nothing here keeps
     * them holding the same materials.
     */
    private List<RecipeFoodMaterial> foodMaterialList;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * Materials grouped under Integer keys; the class imposes no range on the keys, and a new
     * instance holds null rather than an empty map.
     */
    private Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap;
    /**
     * A list of ImageContainer alongside the two URL strings above; setting one does not update
     * the others.
     */
    private List<ImageContainer> image;
    private String id;
    /**
     * One of two nutrient total forms, with elementTotalList below; they are set by separate
     * setters and not kept in step.
     */
    private List<FoodMaterialDisplayElement> displayElementTotalList;
    /**
     * Getter only, like id; a new instance holds null here.
     */
    private String number;
    private List<RecipeElementTotalContent> elementTotalList;
    /**
     * A second identifier beside id; unlike id it has a setter.
     */
    private String recipeId;
    /**
     * Pinyin text is stored as given; the class does not derive it from name.
     */
    private String pinyin;
    private String foodMaterialContent;
    /**
     * Kept as text, not a number, and not computed from the size of foodMaterialList, so the two
     * can differ.
     */
    private String foodMaterialCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeMesshallId() {
        return collegeMesshallId;
    }

    public void setCollegeMesshallId(String collegeMesshallId) {
        this.collegeMesshallId = collegeMesshallId;
    }

    public List<RecipeFoodMaterial> getFoodMaterialList() {
        return foodMaterialList;
    }

    public void setFoodMaterialList(List<RecipeFoodMaterial> foodMaterialList) {
        this.foodMaterialList = foodMaterialList;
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

    public Map<Integer,List<RecipeFoodMaterial>> getFoodMaterialMap() {
        return foodMaterialMap;
    }

    public void setFoodMaterialMap(Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap) {
        this.foodMaterialMap = foodMaterialMap;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public List<FoodMaterialDisplayElement> getDisplayElementTotalList() {
        return displayElementTotalList;
    }

    public void setDisplayElementTotalList(List<FoodMaterialDisplayElement> displayElementTotalList) {
        this.displayElementTotalList = displayElementTotalList;
    }

    public String getNumber() {
        return number;
    }

    public List<RecipeElementTotalContent> getElementTotalList() {
        return elementTotalList;
    }

    public void setElementTotalList(List<RecipeElementTotalContent> elementTotalList) {
        this.elementTotalList = elementTotalList;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFoodMaterialContent() {
        return foodMaterialContent;
    }

    public void setFoodMaterialContent(String foodMaterialContent) {
        this.foodMaterialContent = foodMaterialContent;
    }

    public String getFoodMaterialCount() {
        return foodMaterialCount;
    }

    public void setFoodMaterialCount(String foodMaterialCount) {
        this.foodMaterialCount = foodMaterialCount;
    }
}
