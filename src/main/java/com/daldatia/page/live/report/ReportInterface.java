/*
 * Contract tying the report screen together. The view, an MvpActivity, receives onReportSuccess;
 * the presenter exposes submitReport; and the model turns params plus photo paths into a
 * BaseResponse2 stream. MvpBinding names ReportModelImpl and ReportPresenterImpl as the concrete
 * pair.
 */
package com.daldatia.page.live.report;

import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpActivity;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.BaseResponse2;

import java.util.List;

import io.reactivex.Observable;

@MvpBinding(model = ReportModelImpl.class, presenter = ReportPresenterImpl.class)
interface ReportInterface extends MvpInterface {
    abstract class ViewModel extends MvpPresenterImpl<ReportModel, ReportView> {
        public abstract void submitReport(ReportParams params, List<String> list);
    }

    abstract class ReportView extends MvpActivity<ViewModel> {

        public abstract void onReportSuccess(Object o);
    }

    abstract class ReportModel extends BasePresenter2 {

        public abstract Observable<BaseResponse2> requestReport(ReportParams params, List<String> list);
    }
}
