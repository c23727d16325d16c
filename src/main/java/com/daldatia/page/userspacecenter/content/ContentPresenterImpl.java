/*
 * Presenter for the user space content list. onDataLoaded stores a loaded response on the view,
 * binds it, then picks the list to show by the response's concrete type. loadContent runs a share
 * record request and, on each emitted value, tells the view to show content for that record.
 */
package com.daldatia.page.userspacecenter.content;

import app.achieve.AchieveResult;

import app.chorus.BaseResponse2;
import app.chorus.ChorusPagedList;
import app.chorus.PhotoListResult;
import app.chorus.RecordListResponse;
import app.chorus.Response;
import app.chorus.ShareRecord;

import com.daldatia.base.MvpPresenterImpl;

import io.reactivex.Observable;

class ContentPresenterImpl extends ContentInterface.ContentPresenter {
    public ContentPresenterImpl() {
    }

    @Override
    public void onDataLoaded(final Response result) {
        ContentInterface.ContentView<ContentInterface.ContentPresenter, ContentAdapter> contentView = view();
        contentView.model = result;
        contentView.bindData(result);
        // Only four response types fill the list controller: chorus pages give share info, record
        // lists give records, photo results give photos, achievement results give achievements;
        // any other type leaves the list as it was.
        if (result instanceof ChorusPagedList) {
            view().listController.setData(((ChorusPagedList) result).mShareInfoList);
        } else if (result instanceof RecordListResponse) {
            view().listController.setData(((RecordListResponse) result).mRecordList);
        } else if (result instanceof PhotoListResult) {
            view().listController.setData(((PhotoListResult) result).mPhotoList);
        } else if (result instanceof AchieveResult) {
            view().listController.setData(((AchieveResult) result).getAchievementList());
        }
    }

    @Override
    public void loadContent(final ShareRecord shareInfo, final boolean isFirst) {
        Observable<BaseResponse2> itemsObserver = ((ContentInterface.ContentModel) getModel()).requestContent(shareInfo, isFirst);
        subscribe(itemsObserver, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object o) {
                BaseResponse2 response = (BaseResponse2) o;
                // The view gets the record and the isFirst flag captured from the call, with
                // isFirst passed as its refresh argument.
                ContentPresenterImpl.this.view().showContent(shareInfo, isFirst);
            }
        });
    }
}
