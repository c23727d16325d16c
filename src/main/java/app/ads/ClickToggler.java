/*
 * Click listener that marks the queue's shared AdState as clicked. It only ever sets the flag to
 * true and never clears it.
 */
package app.ads;

import android.view.View;

public final class ClickToggler implements View.OnClickListener
{
    public final MessageQueue ad;
    @Override
    public final void onClick(View view)
    {
        MessageQueue MessageQueue=ad;
        AdState gmsgPen= MessageQueue.state;
        gmsgPen.clicked=true;
    }
    public ClickToggler(MessageQueue ad)
    {
        this.ad=ad;
    }
}
