/*
 * Describes the images of a room on two levels: the outer object holds two URL strings and a list
 * of ImageBean, each ImageBean holds a small and a large entry, and both entries use the same
 * nested SmallBean type for id, url, owner, description, creation time, type and pixel size. All
 * three classes are Serializable, and the nested ones must stay so, or writing a RoomImage fails
 * with NotSerializableException.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * An image group of a room: the images, and the local urls of a new one.
 */
public class RoomImage implements Serializable {

    /**
     * Nothing here fills these strings from the image entries or the reverse, so they stay
     * independent of the list and may be null while the list is set.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * The list is stored and returned by reference; when the bean is serialized the list object
     * itself must be serializable, which holds for ArrayList but not for every List.
     */
    private List<ImageBean> image;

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

    public List<ImageBean> getImage() {
        return image;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

    /**
     * An image in two sizes.
     */
    public static class ImageBean implements Serializable {
        private SmallBean small;
        /**
         * large reuses the SmallBean type, so both sizes carry the same fields and are told apart
         * only by which field holds them.
         */
        private SmallBean large;

        public SmallBean getSmall() {
            return small;
        }

        public void setSmall(SmallBean small) {
            this.small = small;
        }

        public SmallBean getLarge() {
            return large;
        }

        public void setLarge(SmallBean large) {
            this.large = large;
        }

        /**
         * One size of an image.
         */
        public static class SmallBean implements Serializable {
            private String id;
            private String url;
            private String userId;
            private String description;
            private String createTime;
            /**
             * type, width and height are ints that read 0 when unset, so an entry whose size was
             * never given shows 0 by 0.
             */
            private int type;
            private int width;
            private int height;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
