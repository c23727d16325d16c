/*
 * Non-cancelable, full-width dialog announcing a level upgrade described by upgradeInfo, which
 * must be set before the dialog is created. It always loads the user's stored avatar. For type
 * zero it then shows the user level with its badge title; for type one it loads a level image and
 * text; other types get only the avatar. Only the OK button closes it.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.GamePrefs;

import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.live.room.UpgradeInfo;

import app.audio3.ImageLoader;
import app.audio3.BadgeStyles;

import app.chorus.LevelJson;

public final class UpgradeDialog extends Dialog implements View.OnClickListener {
   /**
    * Read in onCreate; leaving it unset makes onCreate throw.
    */
   public UpgradeInfo upgradeInfo;

   public UpgradeDialog(Context context) {
      super(context, R.style.DialogSpecify);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      if (v.getId() == R.id.upgrade_ok) {
         this.dismiss();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.kr_dialog_upgrade);
      Window window = this.getWindow();
      if (window != null) {
         WindowManager.LayoutParams attributes;
         Window currentWindow = this.getWindow();
         if (currentWindow == null) {
            attributes = null;
         } else {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the edited attributes are set back on the
            // window so the size change takes effect.
            currentWindow.getAttributes().width = -1;
            currentWindow.getAttributes().height = -2;
            attributes = currentWindow.getAttributes();
         }

         window.setAttributes(attributes);
      }

      // Back presses and outside touches don't dismiss, leaving the OK button as the only way out.
      this.setCancelable(false);
      this.findViewById(R.id.upgrade_ok).setOnClickListener((android.view.View.OnClickListener)this);
      ImageLoader.Builder headLoader = new ImageLoader.Builder(this.getContext());
      // Falls back to an empty path when no avatar path was saved.
      headLoader.urlPath = GamePrefs.getString2("KEY_USER_ICON_PATH", "");
      headLoader.requestOptions = ImageLoader.getDefaultOptions();
      headLoader.into((ImageView)this.findViewById(R.id.upgrade_head));
      ImageView charmLevelView = (ImageView)this.findViewById(R.id.upgrade_charm_level);
      TextView levelTextView = (TextView)this.findViewById(R.id.upgrade_level_text);
      UpgradeInfo info = this.upgradeInfo;
      if (info == null) {
         Intrinsics.throwUninitializedPropertyAccessException("upgradeInfo");
         throw null;
      } else {
         if (info.isTypeZero()) {
            String level = info.getUserLevel();
            if (level == null) {
               // A missing level is shown as 1.
               level = "1";
            }

            // 8 is View.GONE and 0 is View.VISIBLE: the charm level image and its footer are
            // hidden in favour of the user level views.
            charmLevelView.setVisibility(8);
            this.findViewById(R.id.upgrade_charm_level_bottom).setVisibility(8);
            this.findViewById(R.id.upgrade_user_level_bottom).setVisibility(0);
            TextView userLevelView = (TextView)this.findViewById(R.id.upgrade_user_level);
            userLevelView.setVisibility(0);
            userLevelView.setText(level);
            ((ImageView)this.findViewById(R.id.upgrade_background)).setImageResource(R.drawable.kr_upgrade_bk_2);
            // The badge lookup uses the level text; with no match the level caption is cleared to
            // null.
            LevelJson levelJson = BadgeStyles.getByText(level);
            if (levelJson != null) {
               level = levelJson.getTotalTitle();
            } else {
               level = null;
            }

            levelTextView.setText(level);
         } else if (info.isTypeOne()) {
            ImageLoader.Builder levelLoader = new ImageLoader.Builder(this.getContext());
            levelLoader.urlPath = info.getLevelImage();
            levelLoader.into(charmLevelView);
            levelTextView.setText(info.getLevelText());
         }

      }
   }
}
