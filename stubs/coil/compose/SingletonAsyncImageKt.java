package coil.compose;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.PainterModifierKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for Coil's AsyncImage (io.coil-kt:coil-compose, which the registries here do not serve),
 * the one that uses the singleton image loader. AsyncImage draws a drawable resource model (an
 * Integer id) with painterResource, at its size, with the alignment, scale, alpha and colour filter
 * given; any other model (an image URL) draws nothing, as no image loader is here. Bits of defaults mark the arguments not given (32
 * alignment: centre, 64 contentScale: fit, 128 alpha: 1).
 */
public final class SingletonAsyncImageKt {
    private SingletonAsyncImageKt() {
    }

    public static void AsyncImage(Object model, String contentDescription, Modifier modifier, Function1 transform, Function1 onState,
                         Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, int filterQuality,
                         Composer composer, int changed, int defaults) {
        composer.startReplaceableGroup(-2030202961);
        if ((defaults & 32) != 0) {
            alignment = Alignment.Companion.getCenter();
        }
        if ((defaults & 64) != 0) {
            contentScale = ContentScale.Companion.getFit();
        }
        if ((defaults & 128) != 0) {
            alpha = 1.0f;
        }
        Modifier drawn = modifier;
        if (model instanceof Integer) {
            composer.startReplaceableGroup(-2030202962);
            Painter painter = PainterResources_androidKt.painterResource((Integer) model, composer, 0);
            drawn = PainterModifierKt.paint(modifier, painter, true, alignment, contentScale, alpha, colorFilter);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-2030202963);
            composer.endReplaceableGroup();
        }
        BoxKt.Box(drawn, composer, 0);
        composer.endReplaceableGroup();
    }
}
