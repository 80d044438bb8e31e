/*
 * Holds one day's time slots. Each slot reuses the SubscribeDayResponse fields and adds an ischeck
 * flag that the picker sets on the chosen slot.
 */
package com.GaldeRio.kekemei.bean.appointment;

import java.io.Serializable;
import java.util.List;

/**
 * 某天的预约时间点列表
 */
public class AppointmentTimeResponse implements Serializable {
    private List<AppointmentTimeResponseDto> data;

    public List<AppointmentTimeResponseDto> getData() {
        return data;
    }

    /**
     * 时间点同SubscribeDayResponse，另加本地的选中标记
     */
    public class AppointmentTimeResponseDto extends SubscribeDayResponse {
        /**
         * Starts false; only setIscheck changes it.
         */
        private boolean ischeck;

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }
}
