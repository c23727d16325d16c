package com.daldatia.page.home.content;

import android.database.sqlite.SQLiteDatabase;

import gd.r;

import nd.p_2;
import nd.q_2;

/**
 * The event store's database step (a library's: the transport event store under shrunk names)
 * that stood merged in ShareActionCallback: owner and argument are the store and the event record.
 * Nothing in the app calls it.
 */
public final class EventStoreStep extends Object implements q_2.b_2 {
    public final Object owner;
    public final Object argument;

    public EventStoreStep(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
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
