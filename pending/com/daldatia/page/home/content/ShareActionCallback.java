package com.daldatia.page.home.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;

import gd.r;

import app.audio3.HeroCommonManager;
import app.audio3.NoOpCallback;

import app.chorus.ShareRecord;

import nd.p_2;
import nd.q_2;

import app.dialog3.ReportController;

/**
 * One callback type serves two roles: owner and argument are a fragment and ShareRecord for a
 * report, or a store and event record for a database step; each method casts them to its own role.
 */
public final class ShareActionCallback extends Object implements ReportController.ReportCallback, q_2.b_2 {
    public final Object owner;
    public final Object argument;

    public ShareActionCallback(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onResult(String reason) {
        Fragment fragment = (ContentFragment) this.owner;
        ShareRecord info = (ShareRecord) this.argument;
        HeroCommonManager manager = HeroCommonManager.INSTANCE;
        Context context = fragment.requireContext();
        manager.shareSongInfo(context, info, NoOpCallback.INSTANCE);
    }

    @Override
    public Object apply(Object sql) {
        q_2 store = (q_2) this.owner;
        r eventRecord = (r) this.argument;
        SQLiteDatabase db = (SQLiteDatabase) sql;
        Long result = store.j(db, eventRecord);
        return result == null ? Boolean.FALSE
                : (Boolean) q_2.o(store.i().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{result.toString()}), p_2.c0);
    }
}
