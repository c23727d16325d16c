package gift2;

import android.database.Cursor;
import android.util.Log;

import com.daldatia.page.live.gift.GiftInterface;
import com.daldatia.page.live.gift.GiftViewModel;
import com.daldatia.page.live.room.RoomViewModel;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import app.chorus.VerifyCodeResult;
import app.ads.BooleanCallback;
import io.reactivex.functions.Function;
import record.DataRecord;
import storage.DataStore;

/**
 * One adapter type for several callbacks. variant selects the behaviour, and kind must be the
 * matching type: a GiftViewModel for 0, a String array for 1, a SQLiteEventStore otherwise, or a String
 * when used as a result listener.
 */
public final class GiftActionAdapter implements Function, BooleanCallback, nd.q_2.b_2 {
    public final int variant;
    public final Object kind;

    public GiftActionAdapter(Object kind, int variant) {
        this.variant = variant;
        this.kind = kind;
    }

    @Override
    public Object apply(Object extra) {
        switch (this.variant) {
            // Reports the request start before sending. The report is skipped when no room view
            // model is current, but the gift is still sent.
            case 0: {
                GiftViewModel gv = (GiftViewModel) this.kind;
                final ComboGiftInfo e = (ComboGiftInfo) extra;
                GiftEventType type = GiftEventType.REQUEST_START;
                RoomViewModel model = RoomViewModel.current;
                if (model != null) {
                    model.onRoomEvent(type, e, null);
                }
                return ((GiftInterface.GiftModelApi) gv.getModel()).sendGift(e);
            }
            case 1: {
                String[] verifyCode = (String[]) this.kind;
                VerifyCodeResult paySecret = (VerifyCodeResult) extra;
                // Throwing stops the chain with the server message instead of passing an empty
                // code onward.
                if (!paySecret.isSuccess()) {
                    throw new RuntimeException(paySecret.getMessage());
                }
                String mVerifyCode = paySecret.mVerifyCode;
                // Writes into slot 0 of the caller's array, so the caller sees the code through
                // its own reference.
                verifyCode[0] = mVerifyCode;
                return verifyCode;
            }
            default: {
                SQLiteEventStore d = (SQLiteEventStore) this.kind;
                Cursor cursor = (Cursor) extra;
                // Expects column 0 to be a count and column 1 a source string, with one call per
                // row. An empty cursor makes no calls.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String source = cursor.getString(1);
                    d.recordLogEventDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, source);
                }
                return null;
            }
        }
    }

    @Override
    public void onResult(boolean success) {
        // Does nothing on failure. On success, any error while parsing or saving is logged and
        // nothing is stored.
        String data = (String) this.kind;
        if (success) {
            try {
                DataRecord record = new DataRecord(data);
                // only complete records are stored
                if (record.name != null && record.value != null) {
                    DataStore.save(record.key, record.toString());
                }
            } catch (Exception e) {
                Log.e("GiftActionAdapter", "Failed to store record", e);
            }
        }
    }
}
