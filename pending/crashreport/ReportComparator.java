/*
 * Sorts two kinds of lists with one class: order code 0 compares CrashReport objects by timestamp,
 * and any other code compares File objects by name. Each call casts both arguments to the type its
 * branch expects, so each constant must sort only lists of that type, and a null argument throws.
 */
package crashreport;

import filestore.Encodings;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders crash reports by timestamp, newest first, or files by name, descending.
 */
public final class ReportComparator implements Comparator {

    public static final ReportComparator BY_TIME = new ReportComparator(0);

    public static final ReportComparator BY_NAME = new ReportComparator(1);

    public final int order;

    public ReportComparator(int orderCode) {
        order = orderCode;
    }

    @Override
    public final int compare(Object f1, Object f2) {
        switch (order) {
            case 0: {
                CrashReport file1 = (CrashReport) f1;
                CrashReport file2 = (CrashReport) f2;
                Intrinsics.checkNotNullExpressionValue(file2, "o2");
                Objects.requireNonNull(file1);
                Long timestamp = file1.timestamp;
                int result;
                // A null timestamp on the first report gives -1 whatever the second holds; a
                // non-null first against a null second gives 1.
                if (timestamp == null) {
                    result = -1;
                } else {
                    long longValue = timestamp;
                    Long otherTimestamp = file2.timestamp;
                    // The arguments are swapped to get descending order: timestamps 100 and 200
                    // give compare(200, 100) = 1, so the 200 report sorts first.
                    result = otherTimestamp == null ? 1 : Intrinsics.compare(otherTimestamp.longValue(), longValue);
                }
                return result;
            }
            default: {
                File file1 = (File) f1;
                File file2 = (File) f2;
                Charset charset = Encodings.DEFAULT;
                // The names are read swapped, so "b" compared with "a" is positive and "b" sorts
                // first.
                String name1 = file2.getName();
                String name2 = file1.getName();
                return name1.compareTo(name2);
            }
        }
    }
}
