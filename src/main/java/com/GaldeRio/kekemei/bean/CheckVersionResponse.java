/*
 * Describes the result of a version check under data: a version string, update content, a numeric
 * newVersion, a file field and a force_update code.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

public class CheckVersionResponse implements Serializable{

    private UpdateVersionBodyDto data;

    public UpdateVersionBodyDto getData() {
        return data;
    }

    public void setData(UpdateVersionBodyDto data) {
        this.data = data;
    }


    /**
     * This is a non-static inner class, so serializing it also writes the enclosing
     * CheckVersionResponse.
     */
    public class UpdateVersionBodyDto implements Serializable {
        private String version;
        private String content;     // 更新内容
        /**
         * newVersion is an Integer and can be null, while version is a String; nothing here
         * compares the two.
         */
        private Integer newVersion;
        private String file;
        /**
         * Primitive int, so an unset value reads 0.
         */
        private int force_update; // 是否强制更新

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(Integer newVersion) {
            this.newVersion = newVersion;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getForce_update() {
            return force_update;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }
    }


}
