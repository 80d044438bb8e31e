/*
 * Carries begTime, entTime and baseImg strings under data, on top of what BaseResponse supplies.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

public class JoinStoreCodeResponse extends BaseResponse {

    private JoinStoreCodeResponseDto data;

    public JoinStoreCodeResponseDto getData() {
        return data;
    }

    public void setData(JoinStoreCodeResponseDto data) {
        this.data = data;
    }

    /**
     * Only this inner class declares Serializable; the outer class adds no such declaration
     * itself.
     */
    public class JoinStoreCodeResponseDto implements Serializable {
        /**
         * The times stay as text; nothing here parses them or checks that begTime comes before
         * entTime.
         */
        private String begTime;
        private String entTime;
        private String baseImg;

        public String getBegTime() {
            return begTime;
        }

        public void setBegTime(String begTime) {
            this.begTime = begTime;
        }

        public String getEntTime() {
            return entTime;
        }

        public void setEntTime(String entTime) {
            this.entTime = entTime;
        }

        public String getBaseImg() {
            return baseImg;
        }

        public void setBaseImg(String baseImg) {
            this.baseImg = baseImg;
        }
    }
}
