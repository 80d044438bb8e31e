/*
 * Wraps the all-evaluations page payload. The outer object holds only data, and the inner class
 * carries the star score, the satisfaction and ranking strings, the tag list and the comment list,
 * all exposed read-only.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import com.GaldeRio.kekemei.bean.card.CurrentType;

import java.util.List;

/**
 * 全部评价页：评分、好评率、排名、标签和评价列表
 */
public class EvaluationResponse {
    private EvaluationResponseDto data;

    public EvaluationResponseDto getData() {
        return data;
    }

    /**
     * This is a non-static inner class, so creating one directly needs an enclosing
     * EvaluationResponse instance.
     */
    public class EvaluationResponseDto {
        /**
         * The star score is a primitive float, so an unset value reads as 0.0 rather than null.
         */
        private float star;
        private String satisfaction;
        private String ranking;  //高于多少同行
        private List<CurrentType> labeldata;
        private List<EvaluationDto> commentList;

        public float getStar() {
            return star;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getRanking() {
            return ranking;
        }

        public List<CurrentType> getLabeldata() {
            return labeldata;
        }

        public List<EvaluationDto> getCommentList() {
            return commentList;
        }
    }
}
