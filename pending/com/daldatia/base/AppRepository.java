package com.daldatia.base;

import java.io.InvalidClassException;

import app.model4.UserProfile;
import data.DataSource;
import detail.DetailResult;
import event.AppEvent;
import gift2.GiftList;
import home.HomeConfig;
import item.ModelItem;
import message.MessageAction;
import model.ConfigList;
import model.MessageList;
import check.RecordItem;
import phone.CountryCodeList;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Central data access for the app, mixing remote calls, local storage, string resources and
 * session state.
 */
public interface AppRepository extends BaseRepository, DataSource {
    void releaseResources();

    void setToken(String token);

    <T extends ModelItem> Observable<T> loadModel(T model, int type);

    Flowable<GiftList> fetchRoomList(String param, int size, boolean relocate);

    Observable<CountryCodeList> fetchItemsPage(int pageTitleId, boolean loadMorePage);

    Observable<HomeConfig> fetchHomeConfig(boolean local);

    Observable<MessageList> fetchMessages(MessageAction action, int page, int number, String option1, String option2, String option3);

    void postEvent(AppEvent event);

    String getFormattedString(int resStringId, Object... args);

    String getStringById(int resId);

    Observable<UserProfile> loadUserProfile(String id);

    Single<DetailResult> loadDetail(String id, DetailType type);

    void clearSession();

    void refreshAll2();

    Observable<ConfigList> loadConfigList();

    Completable syncData();

    Completable updateSetting(boolean updateAvatar);

    /**
     * May throw InvalidClassException for an unsupported type.
     */
    Completable removeItem(int type) throws InvalidClassException;

    void saveItem(String key, RecordItem item);
}
