/*
 * Loads gift types for the owning dialog off the main thread and turns the outcome into a Message
 * code. The code is handed to the owner's handler on the main thread.
 */
package app.dialog3;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.exception.DataException;
import app.exception.NetworkException;

public class LoadTask extends AsyncTask {
    public final VelveRaDialog owner;

    public LoadTask(VelveRaDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // what starts at -1000 and is overwritten on each path. 1 means typeData was filled, 2
        // means typeData is null or there was a network failure, and 3 means a data failure.
        Message message = Message.obtain();
        message.what = -1000;
        try {
            VelveRaDialog.loadGiftTypes(this.owner);
            if (this.owner.typeData != null) {
                message.what = 1;
                return message;
            }
            message.what = 2;
            return message;
        } catch (DataException dataException) {
            dataException.printStackTrace();
            message.what = 3;
            return message;
        } catch (NetworkException networkException) {
            networkException.printStackTrace();
            message.what = 2;
            return message;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        Message message = (Message) result;
        super.onPostExecute(message);
        // Results that arrive after the dialog has closed are dropped, so the handler never
        // touches a view that is gone.
        if (this.owner.dialog.isShowing()) {
            this.owner.handler.handleMessage(message);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.owner.typeViewPager.setVisibility(View.GONE);
        this.owner.loadProgressLayout.setVisibility(View.VISIBLE);
    }
}
