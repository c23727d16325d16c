/*
 * Loads a drawable resource from a target context. It prefers AppCompat's loader with an optional
 * theme, and falls back to compat loaders when that loader is unavailable, fails, or can't find
 * the id.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ResourceDrawables {
   // Cleared once the themed loader class turns out to be missing at runtime
   public static volatile boolean enabled = true;

   public static Drawable getDrawable(Context ourContext, Context targetContext, int id, Resources.Theme theme) {
      try {
         if (enabled) {
            Context themedContext = targetContext;
            // AppCompatResources takes a context rather than a theme, so a given theme is applied
            // by wrapping the context.
            if (theme != null) {
               themedContext = new ContextThemeWrapper(targetContext, theme);
            }

            Drawable drawable = AppCompatResources.getDrawable(themedContext, id);
            return drawable;
         }
      } catch (NoClassDefFoundError error) {
         // Falls through to ResourcesCompat below, and every later call skips AppCompat entirely.
         enabled = false;
      } catch (IllegalStateException exception) {
         // Failures for the app's own package are propagated; for another package the drawable is
         // loaded without the given theme.
         if (ourContext.getPackageName().equals(targetContext.getPackageName())) {
            throw exception;
         }

         return ContextCompat.getDrawable(targetContext, id);
      } catch (Resources.NotFoundException exception) {
      }

      // Reached when AppCompat is disabled, its class is missing or the id wasn't found; a null
      // theme means the target context's own theme.
      Resources.Theme resolvedTheme = theme;
      if (theme == null) {
         resolvedTheme = targetContext.getTheme();
      }

      return ResourcesCompat.getDrawable(targetContext.getResources(), id, resolvedTheme);
   }
}
