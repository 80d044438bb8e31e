/*
 * Wraps one ProjectDetailsResponse in a data field, null until set.
 */
package com.GaldeRio.kekemei.bean.ushare;

import java.io.Serializable;

public class DisCountPlayerReponse implements Serializable {

    private ProjectDetailsResponse data;

    public ProjectDetailsResponse getData() {
        return data;
    }

    public void setData(ProjectDetailsResponse data) {
        this.data = data;
    }
}
