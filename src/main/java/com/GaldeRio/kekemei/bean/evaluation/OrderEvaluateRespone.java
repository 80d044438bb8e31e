/*
 * Wraps a single EvaluationDto in a data field, null until set.
 */
package com.GaldeRio.kekemei.bean.evaluation;

public class OrderEvaluateRespone {
    private EvaluationDto data;

    public EvaluationDto getData() {
        return data;
    }

    public void setData(EvaluationDto data) {
        this.data = data;
    }
}
