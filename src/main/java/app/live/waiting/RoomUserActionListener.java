/*
 * Dispatches a menu action id from 2000 to 2010 chosen for one entry of the waiting list. Ids
 * 2000, 2001, 2009 and 2010 open the fragment's manage dialog with their BanType and warning text.
 * Ids 2005 to 2007 move the entry's user to a seat. Ids 2002 to 2004 open the user, the song or
 * the more menu. Id 2008 builds a confirmation dialog whose index 1 answer passes the user id to
 * the presenter's addToRoom through ConfirmDialogListener. Unknown ids do nothing.
 */
package app.live.waiting;

import com.lorvevo.app.kge.R;

import app.callback.CountCallback;
import app.live.room.BanType;
import app.dialog3.IosAlertBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

public final class RoomUserActionListener implements CountCallback {
    public final WaitingFragment owner;
    public final Object target;
    /**
     * The entry's position in the list; the two step actions move from it by one.
     */
    public final int count;

    public RoomUserActionListener(WaitingFragment owner, Object target, int count) {
        this.owner = owner;
        this.target = target;
        this.count = count;
    }

    @Override
    public final void onCount(int id) {
        WaitingFragment fragment = owner;
        Object t = target;
        int position = count;
        int ZERO_INDEX = WaitingFragment.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(t, "$t");
        switch (id) {
            default:
            break;

            case 2010:
            {
                fragment.showManageDialog(t, BanType.BAN_TO_MIC, R.string.live_room_ban_mic_warning);
                break;
            }

            case 2009:
            {
                fragment.showManageDialog(t, BanType.BAN_TO_POST, R.string.live_room_ban_say_warning);
                break;
            }

            case 2008:
            {
                String userId = fragment.getUserId(t);
                // Entries without a user id get no dialog.
                if (userId == null)
                    break;
                IosAlertBuilder builder = new IosAlertBuilder(fragment.requireContext(), new ConfirmDialogListener(fragment, userId, 0));
                builder.setTitleStyle(null, 1);
                builder.setTitle(fragment.getString(R.string.app_k_room_99_3));
                Locale locale = Locale.getDefault();
                String format = fragment.getString(R.string.app_k_room_99_4);
                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.app_k_room_99_4)");
                Object[] arg = new Object[1];
                String userName = fragment.getUserName(t);
                // A missing name is formatted as an empty string, so the message never shows the
                // text null.
                if (userName == null)
                    userName = "";
                arg[0] = userName;
                // The resource format is filled with the user's name using the default locale.
                String s = String.format(locale, format, Arrays.copyOf(arg, 1));
                Intrinsics.checkNotNullExpressionValue(s, "format(locale, format, *args)");
                builder.setMessage(s);
                builder.setButtons(fragment.getString(R.string.remove), fragment.getString(R.string.give_gift_dialog_03));
                builder.show();
                break;
            }

            case 2007:
            {
                // Id 2007 targets the next index and 2006 the previous one; for example, position
                // 3 gives 4 or 2.
                fragment.moveUserToSeat(t, position + 1);
                break;
            }

            case 2006:
            {
                fragment.moveUserToSeat(t, position - 1);
                break;
            }

            case 2005:
            {
                // In mode 1 the user goes to seat 0; in any other mode, to seat 1.
                fragment.moveUserToSeat(t, 1 != fragment.getMode() ? 1 : 0);
                break;
            }

            case 2004:
            {
                fragment.onSongClick(fragment.getUserLongId(t));
                break;
            }

            case 2003:
            {
                fragment.onItemMore(t);
                break;
            }

            case 2002:
            {
                String userId = fragment.getUserId(t);
                if (userId == null)
                    break;
                fragment.onUserClick(userId, t);
                break;
            }

            case 2001:
            {
                fragment.showManageDialog(t, BanType.KICK_OUT, R.string.app_k_room_54);
                break;
            }

            case 2000:
            {
                fragment.showManageDialog(t, BanType.BLOCKADE, R.string.app_k_room_53);
                break;
            }
        }
    }
}
