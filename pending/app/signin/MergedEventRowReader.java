package app.signin;

import android.database.Cursor;

import com.daldatia.base.DataMapper;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Function;

/**
 * A library's event row reader (datatransport's SQLite event store, shrunk names nd, gd, dd)
 * that R8 merged into DispatchingMapper as its modes other than 0: reads event rows from the
 * cursor into the list. Nothing in the app creates one.
 */
public final class MergedEventRowReader implements Function, nd.q_2.b_2 {
  public final Object first;
  public final Object second;
  public final Object third;

  public MergedEventRowReader(Object first, Object second, Object third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object apply(Object input) {
    nd.q_2 eventStore = (nd.q_2) this.first;
    List events = (List) this.second;
    gd.r sequenceSpec = (gd.r) this.third;
    Cursor cursor = (Cursor) input;
    dd.b_2 emptyKey = nd.q_2.h0;
    Objects.requireNonNull(eventStore);
    while (cursor.moveToNext()) {
      long id = cursor.getLong(0);
      // Column 7 set to nonzero means the payload is stored in column 5 of the same row.
      boolean isInline = cursor.getInt(7) != 0;
      gd.n_2.a_2 builder = gd.n_2.a();
      builder.f(cursor.getString(1));
      builder.e(cursor.getLong(2));
      builder.g(cursor.getLong(3));
      if (isInline) {
        String string = cursor.getString(4);
        emptyKey = string == null ? nd.q_2.h0 : new dd.b_2(string);
        builder.d(new gd.m_2(emptyKey, cursor.getBlob(5)));
      } else {
        // Payload is stored in separate rows and read back in sequence order
        String string2 = cursor.getString(4);
        emptyKey = string2 == null ? nd.q_2.h0 : new dd.b_2(string2);
        builder.d(new gd.m_2(emptyKey, (byte[]) nd.q_2.o(eventStore.i().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num"), DataMapper.PAYLOAD_BYTES_READER)));
      }
      // Column 6 is optional and is set on the builder only when it is not null.
      if (!cursor.isNull(6)) {
        ((gd.i_2.b_2) builder).b = Integer.valueOf(cursor.getInt(6));
      }
      // Events are added in cursor order to the list that was passed in; the return value is
      // always null.
      events.add(new nd.b_2(id, sequenceSpec, builder.b()));
    }
    return null;
  }
}
