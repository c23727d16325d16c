package u

import androidx.compose.ui.Modifier

/**
 * Compose foundation-layout's FillModifier (Modifier.fillMaxWidth/Height/Size) under its shrunk name;
 * hands every call on to the real modifier it wraps.
 */
class f_2(modifier: Modifier) : Modifier by modifier
