/*
 * Holds three days of appointment slots. Each day entry has its date text, a type and its list of
 * SubscribeDayResponse slots.
 */
package com.GaldeRio.kekemei.bean.appointment;

import java.io.Serializable;
import java.util.List;

/**
 * 最近三天的预约时间
 */
public class AppointmentThreeTimeResponse implements Serializable {
    private List<AppointmentThreeTimeResponseDto> data;

    public List<AppointmentThreeTimeResponseDto> getData() {
        return data;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing response.
     */
    public class AppointmentThreeTimeResponseDto implements Serializable {
        private String day_time;
        private Integer type;
        private List<SubscribeDayResponse> list;

        public String getDay_time() {
            return day_time;
        }

        public Integer getType() {
            return type;
        }

        public List<SubscribeDayResponse> getList() {
            return list;
        }
    }
}
