/*
 * Extends the project detail type nested in ProjectDetailsResponseDto with the preferential price,
 * the required helper count, the activity status, the item id and the full project object.
 */
package com.GaldeRio.kekemei.bean.ushare;

import com.GaldeRio.kekemei.bean.ProjectDetailsResponseDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

/**
 * 优享活动详情 (Ushare/Ushareinfo)：项目详情(评价、标签等，见ProjectDetailsResponseDto.ProjectDetailsResponse)
 * 加上优享价、助力人数、活动状态和项目
 */
public class ProjectDetailsResponse extends ProjectDetailsResponseDto.ProjectDetailsResponse {

    private String item_id;
    private String price;//优享价
    /**
     * The required helper count is a string, so parse it before comparing it with any number.
     */
    private String number;//需助力人数
    /**
     * Per its note, 2 marks an ended activity; the int defaults to 0 when unset.
     */
    private int status;//2 活动已结束
    private ProjectInfoResponse item;

    /**
     * Each construction allocates a fresh outer ProjectDetailsResponseDto that this class keeps no
     * reference to.
     */
    public ProjectDetailsResponse() {
        // 父类是ProjectDetailsResponseDto的内部类，需要一个外部实例
        new ProjectDetailsResponseDto().super();
    }

    public String getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public ProjectInfoResponse getItem() {
        return item;
    }
}
