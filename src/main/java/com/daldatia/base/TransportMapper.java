/*
 * Acts as an RxJava mapper in two modes and as a predicate on download results. In mode 1 it
 * passes a blacklist judgment through, or turns a blacklisted one into an error response. In every
 * other mode it reads from a database the transport contexts that have events. test ignores the
 * mode and keeps only successful download results.
 */
package com.daldatia.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.daldatia.network.DownloadResult;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import java.util.ArrayList;

import app.chorus.BaseResponse2;
import app.chorus.BlackListJudgeResult;
import kotlin.jvm.internal.Intrinsics;

public final class TransportMapper implements Predicate, Function {

    public static final TransportMapper CONTEXT_LOADER = new TransportMapper(0);

    public static final TransportMapper JUDGE_MAPPER = new TransportMapper(1);

    /**
     * CONTEXT_LOADER and DEFAULT_LOADER both take the default branch of apply, so they map
     * identically.
     */
    public static final TransportMapper DEFAULT_LOADER = new TransportMapper(2);

    public final int mode;


    public TransportMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object v){
        Object judge;
        switch (this.mode) {
            case 1: {
                BlackListJudgeResult judge1 = (BlackListJudgeResult) v;
                judge = judge1;
                Intrinsics.checkNotNullParameter(judge, "judge");
                if (!judge1.isInBlackList()) {
                    return judge;
                } else {
                    // A blacklisted result becomes an error response carrying its message, so the
                    // output type differs between the two outcomes.
                    return BaseResponse2.createError(judge1.getMessage());
                }
            }
            default: {
                SQLiteDatabase database = (SQLiteDatabase) v;
                // Joining with events and selecting distinct rows lists each context that has at
                // least one event exactly once, however many events it has.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList result = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportContext.Builder contextBuilder = TransportContext.builder();
                        contextBuilder.setBackendName(cursor.getString(1));
                        contextBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                        String extras = cursor.getString(3);
                        // Extras are stored Base64-encoded; a null column gives null extras, and
                        // flag 0 is Base64.DEFAULT.
                        byte[] extrasBytes = extras == null ? null : Base64.decode(extras, 0);
                        contextBuilder.setExtras(extrasBytes);
                        result.add(contextBuilder.build());
                    }
                    return result;
                } finally {
                    // Closed in finally so the cursor is released even when a row fails to decode.
                    cursor.close();
                }
            }
        }
    }

    @Override
    public boolean test(Object v)
    {
        boolean s;
        DownloadResult r = (DownloadResult) v;
        Intrinsics.checkNotNullParameter(r, "it");
        if(r.isSuccess()) {
            s = true;
        }
        else {
            s = false;
        }
        return s;
    }
}
