/*
 * Wraps the lucky-draw page response, whose data is the list of recommended projects, reusing
 * ProjectInfoResponse for each entry.
 */
package com.GaldeRio.kekemei.bean.ushare;

import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.util.List;

/**
 * 抽奖页推荐的项目 (ushare/luckdrawinfo)
 */
public class LuckDrawResponse {

    private List<ProjectInfoResponse> data;

    public List<ProjectInfoResponse> getData() {
        return data;
    }
}
