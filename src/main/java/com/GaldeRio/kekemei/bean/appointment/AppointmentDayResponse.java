/*
 * Holds a list of per-day appointment entries, each carrying a check flag, a day string, a numeric
 * type, a status string and a list of SubscribeDayResponse items. Every field is set and read only
 * through plain accessors, and nothing here validates or derives values.
 */
package com.GaldeRio.kekemei.bean.appointment;

import java.io.Serializable;
import java.util.List;

public class AppointmentDayResponse implements Serializable {
    private List<AppointmentDayResponseDto> data;

    public List<AppointmentDayResponseDto> getData() {
        return data;
    }

    public void setData(List<AppointmentDayResponseDto> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing AppointmentDayResponse
     * instance. The boolean ischeck defaults to false and the object fields to null until set.
     */
    public class AppointmentDayResponseDto implements Serializable {
        private boolean ischeck;
        private String day_time;
        private Integer type;

        public List<SubscribeDayResponse> getList() {
            return list;
        }

        public void setList(List<SubscribeDayResponse> list) {
            this.list = list;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        private String status;
        private List<SubscribeDayResponse> list;


        /**
         * Read accessor for ischeck; it carries no get or is prefix, unlike the other accessors
         * here.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public String getDay_time() {
            return day_time;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
