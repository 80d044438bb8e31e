/*
 * Holds a person's id, name, photo and phone details in two parallel sets of fields, staff_
 * prefixed and custom_ prefixed, plus a rank both as a StaffRank object and as the string
 * staff_rank2. Every member is a plain accessor, and nothing here keeps the parallel fields in
 * step. UShareItemReponse also uses this type for its customdata list.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import java.io.Serializable;

public class StaffInfoDto implements Serializable {
    private String id;
    private String staff_name;
    private String staff_photo;
    private String staff_rank2;
    /**
     * A generic photo and a thumbnail are held separately from staff_photo and custom_photo; none
     * is derived from another.
     */
    private String photo;
    private String custom_photo;
    private String custom_name;
    private String photo_thumb;
    private String custom_phone;

    public StaffRank getStaffrank() {
        return staffrank;
    }

    public void setStaffrank(StaffRank staffrank) {
        this.staffrank = staffrank;
    }

    /**
     * Declared after its accessors; field order has no effect in Java. It stays null until set,
     * independent of the staff_rank2 string.
     */
    private StaffRank staffrank;

    public String getCustom_phone() {
        return custom_phone;
    }

    public void setCustom_phone(String custom_phone) {
        this.custom_phone = custom_phone;
    }

    public String getPhoto_thumb() {
        return photo_thumb;
    }

    public void setPhoto_thumb(String photo_thumb) {
        this.photo_thumb = photo_thumb;
    }

    public String getStaff_rank2() {
        return staff_rank2;
    }

    public void setStaff_rank2(String staff_rank2) {
        this.staff_rank2 = staff_rank2;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getCustom_photo() {
        return custom_photo;
    }

    public void setCustom_photo(String custom_photo) {
        this.custom_photo = custom_photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_photo() {
        return staff_photo;
    }

    public void setStaff_photo(String staff_photo) {
        this.staff_photo = staff_photo;
    }
}
