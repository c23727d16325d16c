/*
 * Handles the buttons of the YouTube import tips dialog. A click first saves the do-not-show-again
 * choice. Then, only for the continue button, it opens YouTube, trying the app before falling back
 * to the website. Last, it dismisses the dialog whichever button was pressed. Checked exceptions
 * from any step are rethrown unchecked through sneakyThrow.
 */
package app.selrovex.youtube;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.StartActivityFunction;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.SongRankNormalizer;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import java.io.InvalidClassException;
import java.util.Objects;

public final class ContinueImportClickListener implements View.OnClickListener {
    public final YtImportDialog owner;

    public ContinueImportClickListener(YtImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        try {
            YtImportDialog owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            // The checkbox must exist in the dialog's layout; a missing view fails the null check
            // and is rethrown by the outer catch.
            View checkBoxView = owner.findViewById3(R.id.do_not_show_again);
            Intrinsics.checkNotNull(checkBoxView);
            // Only a ticked box writes anything; an unticked box leaves whatever value the
            // preference already holds.
            if (((CheckBox) checkBoxView).isChecked()) {
                AppConfig appConfig = AppConfig.INSTANCE;
                Boolean value = Boolean.FALSE;
                HeroApplication application = HeroApplication.instance;
                SharedPreferences.Editor editor = SongRankNormalizer.openEditor(application, "getInstance()", application,
                        "getDefaultSharedPreferences(context)", "editor");
                // Kotlin class references compare by boxed Java type, so Boolean matches the
                // boolean branch and false is stored; the other branches serve other value types,
                // and a type outside the five listed throws InvalidClassException.
                KClass valueClass = Reflection.getOrCreateKotlinClass(Boolean.class);
                if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
                    editor.putBoolean("preference_key_youtube_import_tips_01", false);
                } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(float.class))) {
                    editor.putFloat("preference_key_youtube_import_tips_01", (Float) (Object) value);
                } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(int.class))) {
                    editor.putInt("preference_key_youtube_import_tips_01", (Integer) (Object) value);
                } else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(long.class))) {
                    editor.putLong("preference_key_youtube_import_tips_01", (Long) (Object) value);
                } else {
                    if (!Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(String.class))) {
                        throw new InvalidClassException(String.valueOf(Reflection.getOrCreateKotlinClass(Boolean.class)));
                    }
                    editor.putString("preference_key_youtube_import_tips_01", (String) (Object) value);
                }
                // apply commits the edit to memory at once and writes it to disk in the
                // background, so the click does not wait on storage.
                editor.apply();
            }
            // Any other button only saves the choice and dismisses.
            if (view.getId() == R.id.continue_import) {
                BasePresenter2 heroCommonManager = HeroCommonManager.INSTANCE;
                Objects.requireNonNull(heroCommonManager);
                StartActivityFunction startActivityFunction = new StartActivityFunction(owner);
                try {
                    // ACTION_MAIN limited to the YouTube package targets the installed app; if
                    // launching throws, the catch logs it and opens the YouTube website with
                    // ACTION_VIEW instead.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setPackage("com.google.android.youtube");
                    startActivityFunction.invoke(intent);
                } catch (Exception e) {
                    Logger2.logErrorWithThrowable(heroCommonManager.className, "navigateToYouTube: ", e);
                    Uri uri = Uri.parse("https://www.youtube.com/");
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(\"https://www.youtube.com/\")");
                    startActivityFunction.invoke(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
            owner.dismissSafely();
        } catch (Throwable thrown) {
            // Every Throwable, checked ones such as InvalidClassException included, leaves onClick
            // as it is, with no throws clause needed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
