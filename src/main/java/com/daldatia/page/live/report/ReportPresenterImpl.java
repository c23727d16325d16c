/*
 * Presenter that subscribes to the model's upload-and-submit stream and, when a response value
 * arrives, tells the view that the report succeeded.
 */
package com.daldatia.page.live.report;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.BaseResponse2;

import java.util.List;

class ReportPresenterImpl extends ReportInterface.ViewModel {
    public ReportPresenterImpl() {}

    @Override
    public void submitReport(ReportParams params, List<String> list) {
        subscribe(getModel().requestReport(params, list), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                BaseResponse2 response = (BaseResponse2) o;
                ReportPresenterImpl.this.getView().onReportSuccess(response);
            }
        });
    }

}
