/*
 * Handles taps on gift grid cells by opening the give-gift dialog for the tapped gift through the
 * panel dialog's GiftSession. The session and its GiveGiftDialog are created on first use and then
 * reused. A tap arriving while the panel's long-press flag is set is dropped, and a gift whose
 * state and brightness are both zero or less shows a failure toast instead.
 */
package app.gift2;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.audio3.Toaster;
import app.callback.GiftSelectListener;
import app.dialog3.GiveGiftDialog;
import app.dialog3.VelveRaDialog;
import app.model2.EditParams;
import app.online.GiftSession;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.List;
import java.util.Objects;

/**
 * Opens the give-gift dialog for a tapped gift. The panel callback must be a VelveRaDialog or the
 * cast fails.
 */
public class GiftItemClickListener implements AdapterView.OnItemClickListener
{
	public final GiftGridPagerAdapter panel;
	public final List gifts;

	public GiftItemClickListener(GiftGridPagerAdapter panel, List gifts)
	{
		this.panel = panel;
		this.gifts = gifts;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// GiftItemTouchListener sets this flag during a long-press preview. If it is still set
		// when a click arrives, the click is dropped and the flag cleared, so the next tap goes
		// through.
		if (this.panel.flag)
		{
			this.panel.flag = false;
		}
		else
		{
			// Positions past the end of the list and null gifts are ignored.
			if ((this.panel.callback != null) && (position < this.gifts.size())) {
				GiftSelectListener sel = this.panel.callback;
				EditParams gift = (EditParams)this.gifts.get(position);
				VelveRaDialog dialog = (VelveRaDialog)sel;
				Objects.requireNonNull(dialog);
				if (gift != null)
					if ((gift.state > 0) || (gift.brightness > 0)) {
						if (dialog.typeLoader == null) {
							// The session is created once per dialog and reused, but its song
							// fields and page type are copied again and its source type and id
							// reset to 0 on every tap.
							dialog.typeLoader = new GiftSession((Activity)dialog.context, dialog, dialog, false, true);
						}
						dialog.currentGift = gift;
						GiftSession session = dialog.typeLoader;
						String songId = dialog.songId;
						session.sourceTag = dialog.extraInfo;
						session.pageType = dialog.pageType;
						session.sourceType =0;
						session.sourceId = 0;
						session.songName = dialog.songName;
						session.songId = songId;

						// The dialog is built once per session, and the freeGift variant is chosen
						// at that moment, so later changes to freeGift do not rebuild it.
						if (session.giveGiftDialog == null) {
							if (session.freeGift) {
								session.giveGiftDialog = new GiveGiftDialog(session.context, session, session.freeGift);
							}
							else
							{
								session.giveGiftDialog = new GiveGiftDialog(session.context, session);
							}
						}
						GiveGiftDialog giveGift = session.giveGiftDialog;
						giveGift.giftMode = session.pageType;
						giveGift.sourceType = session.sourceType;
						giveGift.sourceId = session.sourceId;
						giveGift.gift = gift;
						giveGift.show();
					} else {
						String string = KuroAppUtils.getStringById(R.string.gifts_send_num_max_error);
						Toaster.showFailure(HeroApplication.instance, string);
					}
			}
		}
	}
}
