/*
 * Contract for the evaluation list: getAllEvaluation filters one store's page by rank and type,
 * and the view receives the EvaluationResponse through updateUI.
 */
package com.GaldeRio.kekemei.decoupled;

import com.GaldeRio.kekemei.base.IBaseView;
import com.GaldeRio.kekemei.base.IPresenter;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationResponse;

public interface IAllEvaluationContacts {

    interface IEvaluationPresenter extends IPresenter<IEvaluationView> {
        void getAllEvaluation(int rank, int page, String storeId, int type);
    }

    interface IEvaluationView extends IBaseView{
        void updateUI(EvaluationResponse evaluationResponse);
    }
}
