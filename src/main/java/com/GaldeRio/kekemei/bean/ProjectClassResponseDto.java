/*
 * Wraps a list of project categories, each a string id and a name. The ids stay strings, so
 * compare them with equals, not ==.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 项目分类列表
 */
public class ProjectClassResponseDto {

    private List<ProjectClassResponse> data;

    public List<ProjectClassResponse> getData() {
        return data;
    }

    /**
     * 一个项目分类
     */
    public static class ProjectClassResponse {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
