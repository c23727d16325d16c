package app.lorvaro.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.download.SongRepository;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.lorvaro.activity.MoreSongCategoryListActivity;

import java.util.Objects;

// 异步加载，这个类指定实现的回调方法是哪个，以及Message 也是由这个类处理的最后界面UI
public class MoreCategoryLoadTask extends AsyncTask {
    /**
     * Loads the category list for the activity's categoryType; message 1 means loaded, 2 means no
     * data or a data error, 4 means a network error.
     */
    public final MoreSongCategoryListActivity activity;

    public MoreCategoryLoadTask(MoreSongCategoryListActivity activity) {
        this.activity = activity;
    }

    /**
     * Executes on the background thread
     */
    @Override
    public Object doInBackground(Object... params) {
        Message message = Message.obtain();
        message.what = -1000;
        try {
            // The first argument is fixed at 0, so only the first batch is requested.
            activity.categoryList = SongRepository.getInstance().fetchSingerList(0, activity.type);
            if (activity.categoryList != null) {
                message.what = 1; // succeed to load
                return message;
            }
            message.what = 2;  // load data of song is null
            return message;
        } catch (app.exception.NetworkException e1) {
            message.what = 4;
            e1.printStackTrace();
            return message;
        } catch (app.exception.DataException e) {
            message.what = 2;
            e.printStackTrace();
            return message;
        }
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}.
     * The specified result is the value returned by {@link #doInBackground}.
     * <p/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */

    @Override
    public void onPostExecute(Object result) {
        /*
         *  该方法实现doInBackground（）方法处理后的反馈UI
         *
         */
        Message message = (Message) result;
        super.onPostExecute(message);

        if (!this.activity.destroyed) {
            this.activity.myProgressBar.setVisibility(View.GONE);
            MoreSongCategoryListActivity activity = this.activity;
            Objects.requireNonNull(activity);
            // message 为空则直接退出
            if (message == null) {
                return;
            }
            // activity 已经结束则退出
            if (activity.destroyed) return;
            // 接收数据的类型，即异步加载的相关情况
            switch (message.what) {
                case 1:
                    // The adapter takes the list's items directly, then redraws.
                    activity.categoryAdapter.categories = activity.categoryList.items;
                    activity.categoryAdapter.notifyDataSetChanged();
                    return;
                case 2:
                    activity.noCategoryText.setText(KuroAppUtils.getStringById(R.string.game_data_fail));
                    activity.noCategoryLayout.setVisibility(View.VISIBLE);
                    return;
                // A network failure shows the network error text instead of the data failure text.
                case 4:
                    activity.noCategoryText.setText(KuroAppUtils.getStringById(R.string.net_error));
                    activity.noCategoryLayout.setVisibility(View.VISIBLE);
                    return;

            }
        }
    }

    @Override
    public void onPreExecute() {
        // 调用AsyncTask.execute() 之前的回调方法，一般实用已进行UI的初始化工作
        super.onPreExecute();
        this.activity.myProgressBar.setVisibility(View.VISIBLE);
    }

}
