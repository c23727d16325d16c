/*
 * Contract for the home screen's guide-task data, plus a singleton proxy that forwards every call
 * to whatever HomeViewModel.activeModel holds at call time. When no model is active, the void
 * calls do nothing and getRoomList returns null. getTaskSteps and observeResults return a new
 * empty MutableLiveData instead, so observers always have something to attach to.
 */
package app.guide;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldatia.page.home.HomeViewModel;

public interface HomeDataSource {
    /**
     * Interface fields are implicitly static final, so this is one shared constant pointing at the
     * proxy singleton.
     */
    HomeDataProxy instance = HomeDataProxy.INSTANCE;

    LiveData<GuideTaskList> getTaskSteps();

    void selectTab(int index);

    LiveData<GuideTask> observeResults();

    void submitRequest(GuideTaskCache cache);

    void postTask(int what, int arg1, int arg2, GuideTask task);

    LiveData<GuideTaskReward> getRoomList(int taskId, int pageSize);

    public static final class HomeDataDefaults {

        public static void applyDefaults(
                HomeDataSource owner,
                int a,
                int b,
                int c,
                GuideTask guideTask,
                int mask,
                Object any
        ) {
            // Bit 4 of mask replaces c with -1. For example, c=7 with mask 4 posts -1, and with
            // mask 0 it posts 7. The cast throws ClassCastException for any owner that is not the
            // proxy.
            int p3 = (mask & 4) != 0 ? -1 : c;
            ((HomeDataProxy) owner).postTask(a, b, p3, null);
        }
    }

    static final class HomeDataProxy implements HomeDataSource {
        public static final HomeDataProxy INSTANCE = new HomeDataProxy();

        public LiveData<GuideTaskReward> getRoomList(int page, int pageSize) {
            // The active model is read on every call rather than kept, so a replaced view model is
            // used at once.
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                return model.getRoomList(page, pageSize);
            }
            return null;
        }

        public LiveData<GuideTaskList> getTaskSteps() {
            LiveData<GuideTaskList> data = null;
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                data = model.getTaskSteps();
            }
            // The fallback never emits, and each call gets a separate instance.
            if (data == null) {
                data = new MutableLiveData<GuideTaskList>();
            }
            return data;
        }

        public void selectTab(int index) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) model.selectTab(index);
        }

        public LiveData<GuideTask> observeResults() {
            LiveData<GuideTask> data = null;
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                data = model.observeResults();
            }
            if (data == null) {
                data = new MutableLiveData<GuideTask>();
            }
            return data;
        }

        public void submitRequest(GuideTaskCache cache) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                model.submitRequest(cache);
            }
        }

        public void postTask(int a, int b, int c, GuideTask guideTask) {
            HomeDataSource model = HomeViewModel.activeModel;
            if (model != null) {
                model.postTask(a, b, c, guideTask);
            }
        }
    }
}
