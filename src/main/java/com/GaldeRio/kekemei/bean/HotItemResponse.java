/*
 * Holds the hot projects shown on the privilege-card page as a bare ProjectInfoResponse list. data
 * stays null until it is set from outside.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.util.List;

/**
 * 特权卡页的热门项目
 */
public class HotItemResponse {
    private List<ProjectInfoResponse> data;

    public List<ProjectInfoResponse> getData() {
        return data;
    }
}
