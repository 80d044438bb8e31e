/*
 * Wraps a list of EvaluationDto records in a single data field, null until set.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import java.io.Serializable;
import java.util.List;

public class CommentListDto implements Serializable {

    private List<EvaluationDto> data;

    public List<EvaluationDto> getData() {
        return data;
    }

    public void setData(List<EvaluationDto> data) {
        this.data = data;
    }
}
