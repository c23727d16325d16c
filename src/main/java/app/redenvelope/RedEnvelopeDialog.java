/*
 * Shows a red envelope dialog in one of two modes, chosen by which public field is set before
 * onInitViews runs. With reward set, panel cl1 shows the envelope text, and each v1 click asks the
 * presenter for that envelope id. A CustomLevel message with priority 100 then hands the reward
 * and message text to the listener and closes the dialog, while an error text is toasted and also
 * closes it. With redEnvelope set, panel cl2 shows the sender and random decorations. The first v1
 * click swaps to the reward panel cl3, plays an animation and notifies the listener; the second
 * click closes the dialog.
 */
package app.redenvelope;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import kotlin.collections.CollectionsKt;

import com.daldatia.base.MvpFragment;
import com.daldatia.base.RxMessage;
import com.daldatia.page.live.room.redEnvelope.RedEnvelopeInterface;
import com.lorvevo.app.kge.R;

import gift2.ComboGiftResult;

import app.audio3.ImageLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


import app.util3.ListUtil;

public final class RedEnvelopeDialog extends MvpFragment<RedEnvelopeInterface.RedEnvelopePresenter> implements RedEnvelopeInterface.RedEnvelopeEvents, View.OnClickListener {
	/**
	 * Read once by onInitViews, so they must be assigned before the view is built. When both are
	 * set, reward decides the v1 click.
	 */
	public RedEnvelope redEnvelope;
	public ComboGiftResult reward;
	/**
	 * Optional; each callback is skipped when it is null.
	 */
	public RedEnvelopeDialog.RedEnvelopeDialogListener listener;


	public interface RedEnvelopeDialogListener {
		void onRedEnvelopeSelected(RedEnvelope redEnvelope);

		void onRewardSelected(ComboGiftResult reward, String message);
	}

	@Override
	public void showToast(String error) {
		Intrinsics.checkNotNullParameter(error, "error");
		viewHelper.showToast(error);
		this.dismissSafely();
	}

	@Override
	public void onInitViews() {
		// The shared progress view is hidden first (the progress tag's title call).
		showTitle("common_progress_tag");
		ComboGiftResult reward = this.reward;
		// Request mode also hides iv1, which removes that click target.
		if (reward != null) {
			viewHelper.setVisible(R.id.red_envelope_cl1, true);
			String content = reward.getEnvelopeContent();
			viewHelper.setText(R.id.red_envelope_cl1_tv1, content);
			String button = reward.getEnvelopeBtn();
			viewHelper.setText(R.id.red_envelope_tv1, button);
			viewHelper.setVisible(R.id.red_envelope_iv1, false);
		}

		RedEnvelope redEnvelope = this.redEnvelope;
		if (redEnvelope != null) {
			viewHelper.setVisible(R.id.red_envelope_cl2, true);
			ImageLoader.Builder imageHelper = this.getImageHelper();
			imageHelper.urlPath = redEnvelope.getSendUserHeadUrl();
			// Only the avatar load sets the default request options. The reward image load leaves
			// the builder's options untouched.
			imageHelper.requestOptions = ImageLoader.getDefaultOptions();
			imageHelper.into((ImageView) findViewById3(R.id.red_envelope_cl2_iv1));
			viewHelper.setText(R.id.red_envelope_cl2_tv1, redEnvelope.getSendUserNickName());
			viewHelper.setText(R.id.red_envelope_cl2_tv3, redEnvelope.getLuckyWords());
			viewHelper.setText(R.id.red_envelope_cl2_tv4, redEnvelope.getSpecialText());
			ImageLoader.Builder rewardImageHelper = this.getImageHelper();
			rewardImageHelper.urlPath = redEnvelope.getRewardImg();
			// The cl3 reward panel is filled here, so the first v1 click only has to switch
			// panels.
			rewardImageHelper.into((ImageView) findViewById3(R.id.red_envelope_cl3_iv2));
			viewHelper.setText(R.id.red_envelope_cl3_tv2, redEnvelope.getEnvelopeTip());
			viewHelper.setText(R.id.red_envelope_cl3_tv3, redEnvelope.getReward());
			TextView buttonView = viewHelper.getTextView(R.id.red_envelope_tv1);
			buttonView.setText(redEnvelope.getButtonContent());
			// Clears any icon on the shared button in this mode.
			buttonView.setCompoundDrawables(null, null, null, null);
			View rootView = viewHelper.getItemView();
			ViewGroup group;
			// Decorations are added only when the root is a ConstraintLayout; otherwise the block
			// is skipped.
			if (rootView instanceof ConstraintLayout) {
				group = (ConstraintLayout) rootView;
			} else {
				group = null;
			}

			if (group != null) {
				// decorative images in random order, placed alternately near the left and right edges
				List list = CollectionsKt.toMutableList((java.util.Collection) ListUtil.listOfVarargs(new Integer[]{R.drawable.kr_ic_red_envelope_4, R.drawable.kr_ic_red_envelope_5, R.drawable.kr_ic_red_envelope_6, R.drawable.kr_ic_red_envelope_7}));
				Collections.shuffle(list);
				Iterator iterator = list.iterator();
				int index = 0;
				while (iterator.hasNext()) {
					Object item = iterator.next();
					int nextIndex = index + 1;
					// Guards against index overflow; with four items it never fires.
					if (index < 0) {
						ListUtil.throwIndexOverflow();
						throw null;
					}

					int drawableRes = ((Number) item).intValue();
					// Even indexes take a vertical bias in [0.2, 0.5) and odd ones [0.5, 0.8). For
					// example, index 3 with Math.random() at 0.5 gives 0.3*0.5+0.5 = 0.65.
					int parity = index % 2;
					float maxBias = 0.5F;
					float minBias;
					if (parity == 0) {
						minBias = 0.2F;
					} else {
						minBias = 0.5F;
					}

					if (parity != 0) {
						maxBias = 0.8F;
					}

					ImageView imageView = new ImageView(group.getContext());
					imageView.setImageResource(drawableRes);
					// -2 is WRAP_CONTENT. Constraining all four sides to the parent (id 0) lets
					// the two biases alone place the image.
					ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
					params.startToStart = 0;
					params.topToTop = 0;
					params.endToEnd = 0;
					params.bottomToBottom = 0;
					// Indexes 0 and 1 sit at the left edge (bias 0); indexes 2 and 3 sit at the
					// right edge (bias 1).
					params.horizontalBias = index < 2 ? 0.0F : 1.0F;
					params.verticalBias = (maxBias - minBias) * (float) Math.random() + minBias;
					// Even-index images are appended above all children, while odd ones are
					// inserted at position 0, behind the existing views.
					if (parity == 0) {
						group.addView(imageView, params);
					} else {
						group.addView(imageView, 0, params);
					}

					index = nextIndex;
				}
			}
		}

		// Both iv1 and v1 route to onClick.
		viewHelper.setOnClickListeners(this, R.id.red_envelope_iv1, R.id.red_envelope_v1);
	}

	@Override
	public void onClick(View view) {
		Integer rewardType = null;
		Integer viewId;
		if (view != null) {
			viewId = view.getId();
		} else {
			viewId = null;
		}

		if (viewId == null || viewId.intValue() != R.id.red_envelope_iv1) {
			if (viewId != null && viewId.intValue() == R.id.red_envelope_v1) {
				ComboGiftResult reward = this.reward;
				if (reward != null) {
					// There is no tag guard here, so each v1 click issues another request.
					getPresenter3().requestRedEnvelope(reward.getEnvelopeId());
				} else if (this.redEnvelope != null) {
					Boolean opened = Boolean.TRUE;
					// the button's tag marks that the reward is already shown
					if (Intrinsics.areEqual(opened, viewHelper.getTag(R.id.red_envelope_tv1))) {
						// This is the second click, so the dialog closes.
						this.dismissSafely();
					} else {
						// This is the first click: the sender panel is swapped for the reward
						// panel.
						viewHelper.setVisible(R.id.red_envelope_cl2, false);
						viewHelper.setVisible(R.id.red_envelope_cl3, true);
						ImageLoader.Builder imageHelper = this.getImageHelper();
						RedEnvelope redEnvelope = this.redEnvelope;
						if (redEnvelope != null) {
							rewardType = redEnvelope.getRewardType();
						}

						// Type 1 selects start_02, type 3 selects start_03, and null or any other
						// value selects start_01. The drawable id is passed through
						// signatureVersion.
						imageHelper.signatureVersion = rewardType == null || rewardType.intValue() != 1
								? rewardType == null || rewardType.intValue() != 3
								? R.drawable.kr_red_envelope_start_01
								: R.drawable.kr_red_envelope_start_03
								: R.drawable.kr_red_envelope_start_02;
						// A Drawable load (loadType 0) plays the animated image with Glide's default caching.
						imageHelper.loadType = 0;
						imageHelper.into((ImageView) findViewById3(R.id.red_envelope_cl3_iv3));
						viewHelper.setTextResource(R.id.red_envelope_tv1, R.string.dia_ok_str);
						// Tagging after the swap makes the next v1 click take the dismiss branch.
						viewHelper.setTag(R.id.red_envelope_tv1, opened);
						RedEnvelope selected = this.redEnvelope;
						if (selected != null) {
							RedEnvelopeDialog.RedEnvelopeDialogListener listener = this.listener;
							if (listener != null) {
								listener.onRedEnvelopeSelected(selected);
							}
						}
					}
				}
			}
		} else {
			// iv1 closes the dialog at once, still reporting the envelope to the listener first.
			RedEnvelope redEnvelope = this.redEnvelope;
			if (redEnvelope != null) {
				RedEnvelopeDialog.RedEnvelopeDialogListener listener = this.listener;
				if (listener != null) {
					listener.onRedEnvelopeSelected(redEnvelope);
				}
			}

			this.dismissSafely();
		}
	}

	@Override
	public int getWindowAnimations() {
		return R.style.dialogAnimStyle;
	}

	@Override
	public float getWidthFraction() {
		// The dialog spans the full screen width.
		return 1.0F;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.kr_dialog_red_envelope;
	}

	@Override
	public void showSongList(RxMessage rxMessage) {
		Intrinsics.checkNotNullParameter(rxMessage, "rxMessage");
		RxMessage.RxMessageLevel level = rxMessage.level;
		RxMessage.RxMessageLevel.CustomLevel customLevel;
		if (level instanceof RxMessage.RxMessageLevel.CustomLevel) {
			customLevel = (RxMessage.RxMessageLevel.CustomLevel) level;
		} else {
			customLevel = null;
		}

		Integer priority = null;
		if (customLevel != null) {
			priority = customLevel.priority;
		}

		if (priority != null && priority.intValue() == 100) {
			ComboGiftResult reward = this.reward;
			if (reward != null) {
				RedEnvelopeDialog.RedEnvelopeDialogListener listener = this.listener;
				if (listener != null) {
					listener.onRewardSelected(reward, rxMessage.message);
				}
			}

			this.dismissSafely();
		} else {
			viewHelper.showSongList(rxMessage);
		}
	}
}
