/*
 * Wraps a list of ActivitiesDto entries in a data field, null until set.
 */
package com.GaldeRio.kekemei.bean.ushare;

import java.io.Serializable;
import java.util.List;

public class ActivitiesResponse implements Serializable {
    private List<ActivitiesDto> data;

    public List<ActivitiesDto> getData() {
        return data;
    }

    public void setData(List<ActivitiesDto> data) {
        this.data = data;
    }
}
