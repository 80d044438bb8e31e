/*
 * Wraps one detail object that pairs two EvaluationDto records, one under staff and one under
 * item. Both start null, and only plain accessors touch them.
 */
package com.GaldeRio.kekemei.bean.evaluation;

public class OrderEvaluateDetailsRespone {

    private OrderEvaluateDetailsResponeDto data;

    public OrderEvaluateDetailsResponeDto getData() {
        return data;
    }

    public void setData(OrderEvaluateDetailsResponeDto data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing
     * OrderEvaluateDetailsRespone object.
     */
    public class OrderEvaluateDetailsResponeDto{
        private EvaluationDto staff;
        private EvaluationDto item;

        public EvaluationDto getStaff() {
            return staff;
        }

        public void setStaff(EvaluationDto staff) {
            this.staff = staff;
        }

        public EvaluationDto getItem() {
            return item;
        }

        public void setItem(EvaluationDto item) {
            this.item = item;
        }
    }
}
