package app.signin;

import kotlin.jvm.functions.Function0;

import com.daldatia.base.ApiService2;
import com.daldatia.base.AppRepository;
import com.daldatia.base.CachePaths;
import com.daldatia.base.TaskListAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    /**
     * Downloads the picture at url into the local cache dir under the upload_user_icon name, then
     * maps the result with TaskListAdapter to that file's path.
     */
    public final class UploadUserIconTask extends Lambda implements Function0 {
        public final SignInModel signInModel;
        public final String url;

        public UploadUserIconTask(SignInModel signInModel, String url) {
            super(0);
            this.signInModel = signInModel;
            this.url = url;
        }

        @Override // Function0
        public Object invoke() {
            AppRepository repository = this.signInModel.getRepository();
            String url = this.url;
            // url is not checked in the constructor, so a null one fails here, when the task runs.
            Intrinsics.checkNotNullExpressionValue(url, "url");
            return ApiService2.ApiServiceDefaults.downloadFile(repository, url, CachePaths.INSTANCE.getLocalCacheDir(), ".upload_user_icon", "uploadUserHeadName", null, 16, null).map(TaskListAdapter.INSTANCE);
        }
    }
