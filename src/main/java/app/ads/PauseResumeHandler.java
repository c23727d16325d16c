/*
 * Message handler that reads the "action" entry. It pauses the holder for "pause" and resumes it
 * for "resume". Any other value, including a missing entry, does nothing.
 */
package app.ads;

import app.core.Pausable;

import java.util.Map;

public final class PauseResumeHandler implements GmsgHandler
{
    @Override
    public final void handle(Object obj,Map map)
    {
        // The target must be a PopupHolder, or the cast throws.
        Pausable holder=(PopupHolder)obj;
        String str = (String) map.get("action");
        if("pause".equals(str))
        {
            holder.pause();
            return;
        }
        if("resume".equals(str))
        {
            holder.resume();
        }
    }
}
