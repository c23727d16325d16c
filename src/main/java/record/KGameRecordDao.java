package record;

import com.lorvevo.app.kge.context.HeroApplication;

import app.db2.RecordDbHelper;

/**
 * The recordings' K-song game entries (which game a recording took part in), in the recordings'
 * database; readers hold its lock while they query.
 */
public class KGameRecordDao {
    public static KGameRecordDao instance;

    public final byte[] lock = new byte[0];
    public final RecordDbHelper helper = new RecordDbHelper(HeroApplication.instance);
}
