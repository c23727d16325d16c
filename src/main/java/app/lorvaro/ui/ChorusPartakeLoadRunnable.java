/*
 * Runnable that loads the record count list for the participation screen's recId into its
 * chorusList and posts the outcome to its handler: 1 for data, 3 for a null result, 2 on a network
 * error.
 */
package app.lorvaro.ui;

import app.download.RecordCountClient;

import com.lorvevo.app.kge.lorvaro.activity.ChorusPartakeActivity;

public class ChorusPartakeLoadRunnable implements Runnable {
    public final ChorusPartakeActivity activity;

    public ChorusPartakeLoadRunnable(ChorusPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            ChorusPartakeActivity activity = this.activity;

            // The shared client is created on first use and reused on later runs.
            if (RecordCountClient.instance == null) {
                RecordCountClient.instance = new RecordCountClient();
            }
            activity.chorusList = RecordCountClient.instance.fetchRecordCount(this.activity.recId);

            // Once the screen is destroyed, neither the data nor the empty message is sent.
            if (this.activity.destroyed) return;

            if (this.activity.chorusList == null) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (app.exception.NetworkException e1) {
            e1.printStackTrace();
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
