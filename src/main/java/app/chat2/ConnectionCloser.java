/*
 * Disconnects the owner client's HTTP connection, if there is one, and clears the field so no
 * later call reuses it.
 */
package app.chat2;

import java.net.HttpURLConnection;

public class ConnectionCloser implements Runnable {
    public final PushServiceClient owner;

    public ConnectionCloser(PushServiceClient aThis) {
        this.owner = aThis;
    }

    @Override
    public void run() {
        if (owner.conn != null) {
            owner.conn.disconnect();
            owner.conn = null;
        }

    }

}
