/*
 * One review as shown in a list: text, time, star rating and project name, the reviewing customer
 * and the reviewed beautician, photos, labels and an optional manager reply. It implements
 * Serializable so a review can be passed between screens.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import com.GaldeRio.kekemei.bean.card.CurrentType;

import java.io.Serializable;
import java.util.List;

/**
 * 一条评价
 */
public class EvaluationDto implements Serializable {
    private String id;
    private String comment_id;
    private String content;
    private long add_time;
    private float star;
    private String item_name;
    private StaffInfoDto custom;  //评价的顾客
    private StaffInfoDto staff;  //被评价的美容师
    private List<EvaluationImg> image;
    private List<CurrentType> label;
    /**
     * Check this before reading reply. With 0 there may be no reply object, so getReply() can
     * return null.
     */
    private int reply_status;  //0 店长未回复
    private Reply reply;

    public String getId() {
        return id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public float getStar() {
        return star;
    }

    public String getItem_name() {
        return item_name;
    }

    public StaffInfoDto getCustom() {
        return custom;
    }

    public StaffInfoDto getStaff() {
        return staff;
    }

    public List<EvaluationImg> getImage() {
        return image;
    }

    public List<CurrentType> getLabel() {
        return label;
    }

    public int getReply_status() {
        return reply_status;
    }

    public Reply getReply() {
        return reply;
    }

    /**
     * 店长回复
     */
    public class Reply implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
