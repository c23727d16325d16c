/*
 * Deletes the files of uploaded crash reports once a graph request confirms the upload. Only a
 * response with no error whose JSON body has success set to true deletes the file of every report
 * in the list given at construction.
 */
package crashreport;

import com.facebook.GraphRequest;

import com.facebook.GraphResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import util.ImageLoaders;

public final class ReportUploadCallback implements GraphRequest.Callback {

    public final ArrayList validReports;

    public ReportUploadCallback(final ArrayList reportData) {
        validReports = reportData;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        Iterable reports = validReports;
        Intrinsics.checkNotNullParameter(reports, "$validReports");
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            if (response.error == null) {
                JSONObject jsonObject = response.jsonObject;
                // A null body compares null with true, and a missing or non-boolean success key
                // throws JSONException, which is caught; in both cases no file is deleted.
                if (Intrinsics.areEqual(jsonObject == null ? null :
                    Boolean.valueOf(jsonObject.getBoolean("success")), true)) {
                    Iterator e = reports.iterator();

                    while (e.hasNext()) {
                        CrashReport element = (CrashReport) e.next();
                        ImageLoaders.deleteFile(element.file);
                    }
                }
            }

        } catch (JSONException ex) {
        }

    }
}
