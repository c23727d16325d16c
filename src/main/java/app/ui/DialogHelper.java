/*
 * Shows simple alert dialogs with one OK button. Each public show method, and its $default variant
 * that fills in defaults from a bit mask, ends in showDialog$default. That method fills a
 * DialogBuilder with the texts, the OK label and the OK callback, then builds and shows it.
 * DialogBuilder.build turns the builder into an IosAlertBuilder, and button presses come back
 * through DialogActionListener. The builder's message goes to the alert's setTitle and its title
 * to setMessage.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import app.dialog3.IosAlertBuilder;
import com.lorvevo.app.kge.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogHelper {
   public static final DialogHelper INSTANCE;

   public final void showMessageRes( Context context, int title, int message,  Boolean cancelable, final  Function0<Unit> onOk) {
      // Mask 10 sets bits 2 and 8, and only bit 2 is read. So message becomes messageId, title
      // becomes titleId, and onOk and cancelable pass through.
      showDialog$default(this, context, (String)null, Integer.valueOf(message), (String)null, title, cancelable, onOk, 10);
   }

   /**
    * Bit 4 swaps in the default prompt string as the message id, and bit 16 drops the callback.
    * cancelable passes through unchanged.
    */
   public static void showMessageRes$default(DialogHelper helper, Context context, int title, int message, Boolean cancelable, Function0 onOk, int mask) {
      Function0 callback;
      if((mask & 4) != 0) {
         message = R.string.dia_warm_prompt;
      }
      if((mask & 16) != 0) {
         callback = null;
      } else {
         callback = onOk;
      }

      helper.showMessageRes(context, title, message, cancelable, callback);
   }

   public final void showResWithCallback( Context context, int title,  Boolean cancelable, final  Function0<Unit> onOk) {
      // Mask 14 clears both message forms. showDialog then takes its first branch and shows the
      // title resource as the only text.
      showDialog$default(this, context, (String)null, (Integer)null, (String)null, title, cancelable, onOk, 14);
   }

   /**
    * Bit 8 drops the callback. With no callback, a null cancelable later makes the dialog
    * cancelable.
    */
   public static void showResWithCallback$default(DialogHelper helper, Context context, int title, Boolean cancelable, Function0 onOk, int mask) {
      Function0 callback;
      if((mask & 8) != 0) {
         callback = null;
      } else {
         callback = onOk;
      }
      helper.showResWithCallback(context, title, cancelable, callback);
   }

   public final void showTipsWithCallback( Context context,  String tips, Boolean cancelable, Function0<Unit> onOk) {
      // Mask 28 clears messageId and titleId, so tips is the only text. A null tips gives a dialog
      // with neither text set.
      showDialog$default(this, context, tips, (Integer)null, (String)null, (Integer)null, cancelable, onOk, 28);
   }

   /**
    * Bit 4 clears cancelable, so showDialog works it out from whether onOk is null.
    */
   public static void showTipsWithCallback$default(DialogHelper helper, Context context, String tips, Boolean cancelable, Function0 onOk, int mask) {
      if((mask & 4) != 0) {
         cancelable = null;
      }
      helper.showTipsWithCallback(context, tips, cancelable, onOk);
   }

   /**
    * Each mask bit resets one argument: 0x2 message, 0x4 messageId, 0x10 titleId, 0x20 cancelable,
    * 0x40 onOk.
    */
   public static void showDialog$default(DialogHelper helper, Context context, String message, Integer messageId, String title, Integer titleId, Boolean cancelable, Function0 onOk, int mask) {
      if((mask & 2) != 0) {
         message = null;
      }
      if((mask & 4) != 0) {
         messageId = null;
      }
      if((mask & 0x10) != 0) {
         titleId = null;
      }
      if((mask & 0x20) != 0) {
         cancelable = null;
      }
      if((mask & 0x40) != 0) {
         onOk = null;
      }
      DialogBuilder builder = new DialogBuilder(context);
      // without an explicit choice, the dialog is cancelable only when nothing waits for the OK button
      builder.cancelable = cancelable != null ? cancelable.booleanValue() : onOk == null;
      builder.setPositiveText(R.string.dia_ok_str);
      builder.positiveCallback = onOk;
      builder.forceTitle = true;
      // With no message, the title resource is stored as the message, so it reaches the alert's
      // setTitle.
      if(message == null && messageId == null) {
         builder.message = null;
         if(titleId != null) {
            builder.setMessage(titleId);
         }
      } else {
         // If both a string and a resource id are given, the resource text set next replaces the
         // string.
         builder.message = message;
         if(messageId != null) {
            builder.setMessage(messageId);
         }
         // title is cleared first, so a null titleId leaves only one text.
         builder.title = null;
         if(titleId != null) {
            builder.setTitle(titleId);
         }
      }
      builder.build().show();
   }

   static {
      // One shared instance, created when the class loads.
      DialogHelper helper = new DialogHelper();
      INSTANCE = helper;
   }

   /**
    * Holds dialog texts and callbacks. DialogActionListener keeps a reference to the builder, so
    * the callback fields are read when a button is pressed, not at build time.
    */
   public static final class DialogBuilder {
       public String message;
       public String title;
       public boolean cancelable;
       public String positiveText;
       public String negativeText;
       public Integer textColor;
       public Function0<Unit> positiveCallback;
       public Function0<Unit> negativeCallback;
       public boolean forceTitle;
       public final Context context;

      public DialogBuilder( Context context) {
         this.context = context;
         // Cancelable unless the caller overwrites it, as showDialog always does.
         this.cancelable = true;
      }

      public final void setTitle(int id) {
         Context ctx = context;
         this.title = ctx.getString(id);
      }

      public final void setPositiveText(int id) {
         Context ctx = this.context;
         this.positiveText = ctx.getString(id);
      }

      public final void setNegativeText(int id) {
         Context ctx = this.context;
         this.negativeText = ctx.getString(id);
      }

      public final void setMessage(int id) {
         Context ctx = this.context;
         this.message = ctx.getString(id);
      }

      public final IosAlertBuilder build() {
         IosAlertBuilder builder = new IosAlertBuilder(this.context, new DialogActionListener(this));
         if(forceTitle) {
            // Runs only when forceTitle is set, which showDialog always sets.
            builder.setTitleStyle((Typeface)null, 1);
         }

         Number color = this.textColor;
         // A textColor, when set, colours only the negative button.
         if(color != null) {
           builder.negButton.setTextColor(color.intValue());
         }

         builder.setCancelable2(this.cancelable);
          builder.setTitle(this.message);
          builder.setMessage(this.title);
         // negativeText stays null unless setNegativeText was called, and showDialog never calls
         // it.
         builder.setButtons(this.positiveText, this.negativeText);
         return builder;
      }
   }
}
