/*
 * Carries a customer profile under data: name, photo, sex, birth date, the is_updatename flag, a
 * like_itemtype string and a list of Itemtype choices. Itemtype pairs an id and a name with an
 * ischeck flag, which is read through ischeck() and written through setIschack(). Both nested
 * classes are non-static inner classes, so each instance holds a reference to its enclosing
 * object.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeInfoResponse implements Serializable {
    private CustomInfoResponseDto data;

    public CustomInfoResponseDto getData() {
        return data;
    }

    public void setData(CustomInfoResponseDto data) {
        this.data = data;
    }

    public class Itemtype implements Serializable {
        private String id;
        private String name;
        /**
         * This is a primitive boolean, so a choice that was never set reads false.
         */
        private boolean ischeck;


        public boolean ischeck() {
            return ischeck;
        }

        public void setIschack(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class CustomInfoResponseDto implements Serializable {
        private String id;
        private String custom_photo;
        private String custom_name;
        /**
         * custom_sex and is_updatename are Integer, so they may be null, and unboxing either one
         * without a check throws NullPointerException.
         */
        private Integer custom_sex;
        private String custom_birth;
        private Integer is_updatename;
        /**
         * Kept as a single string next to the itemtype list; this class does not keep the two in
         * step.
         */
        private String like_itemtype;
        /**
         * Itemtype is Serializable, so this list is serialized along with the profile.
         */
        private List<Itemtype> itemtype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustom_photo() {
            return custom_photo;
        }

        public void setCustom_photo(String custom_photo) {
            this.custom_photo = custom_photo;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public Integer getCustom_sex() {
            return custom_sex;
        }

        public void setCustom_sex(Integer custom_sex) {
            this.custom_sex = custom_sex;
        }

        public String getCustom_birth() {
            return custom_birth;
        }

        public void setCustom_birth(String custom_birth) {
            this.custom_birth = custom_birth;
        }

        public Integer getIs_updatename() {
            return is_updatename;
        }

        public void setIs_updatename(Integer is_updatename) {
            this.is_updatename = is_updatename;
        }

        public String getLike_itemtype() {
            return like_itemtype;
        }

        public void setLike_itemtype(String like_itemtype) {
            this.like_itemtype = like_itemtype;
        }

        public List<Itemtype> getItemtype() {
            return itemtype;
        }

        public void setItemtype(List<Itemtype> itemtype) {
            this.itemtype = itemtype;
        }
    }

}
