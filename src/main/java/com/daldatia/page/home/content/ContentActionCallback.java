/*
 * Reacts to a chosen song by asking the content fragment to log in and then start karaoke with
 * that song; the fragment comes from the presenter's view, and its tab type picks the request
 * code.
 */
package com.daldatia.page.home.content;

import app.data.SongInfo;

import com.daldatia.base.MvpPresenterImpl;
import com.daldatia.page.kuro.KuroActivity;

public class ContentActionCallback extends MvpPresenterImpl.SimpleObserver {

    public final ContentPresenterImpl presenter2;

    public ContentActionCallback(ContentPresenterImpl contentPresenterImpl) {
        presenter2 = contentPresenterImpl;
    }

    @Override
    public void onValue(Object object) {
        SongInfo data = (SongInfo) object;
        ContentFragment contentFragment = (ContentFragment) presenter2.view();
        // A tab type of -100 selects request code 38; every other tab uses 37.
        int requestCode = -100 == contentFragment.getTabType() ? 38 : 37;
        // SongInfo is a SongVersion, so KuroActivity's own login-then-start callback takes it.
        KuroActivity.requestLogin(
                contentFragment
                , new KuroActivity.StartKaraokeCallback(contentFragment, data, Integer.valueOf(2012))
                , requestCode
        );
    }

    @Override
    public void showToast(String msgKey) {

    }

}
