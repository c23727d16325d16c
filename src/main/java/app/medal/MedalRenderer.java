/*
 * MedalRenderer draws a horizontal row of badge images inside Jetpack Compose. renderMedal builds
 * a list that can hold a VIP drawable resource id and the medal URL, reverses it when the position
 * is 1, and cuts it to the limit. It remembers that list across recompositions and then emits a
 * row layout node whose children are drawn by renderVipLabel through Coil's AsyncImage. Both
 * functions open a restart group and register a lambda that calls them again with the same
 * arguments, so Compose can recompose them by themselves. Every start call for a group or node
 * needs its matching end call in the same nesting order.
 */
package app.medal;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.LayoutOrientation;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SizeMode;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import coil.compose.SingletonAsyncImageKt;

import com.lorvevo.app.kge.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MedalRenderer {
    /**
     * The attribute becomes the AsyncImage model: either an Integer drawable id or a URL string
     * taken from renderMedal's badge list.
     */
    public static final void renderVipLabel(final Object attribute, Modifier modifier, Composer composer, final int changed, final int mask) {
        Modifier modifier2;
        // This group must be closed by endRestartGroup below before the restart lambda can be
        // registered.
        Composer restartComposer = composer.startRestartGroup(1267279892);
        // When bit 2 of mask is set, the caller left the modifier out, so the empty
        // Modifier.Companion is used. renderMedal always passes null with mask 2.
        if ((mask & 2) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        Modifier then = SizeKt.fillMaxWidth(modifier2, 1.0f);
        Function1<InspectorInfo, Unit> noInspectorInfo = InspectableValueKt.getNoInspectorInfo();
        Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
        // Each badge, medal URLs included, gets the content description "VIP". The row weight is 1
        // with fill false, applied on top of fillMaxWidth.
        SingletonAsyncImageKt.AsyncImage(attribute, "VIP", RowScopeInstance.INSTANCE.weight(then, 1.0f, false), null, null, null, null, 0.0f, null, 0, restartComposer, 56, 1016);
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        // This is null when nothing read here can trigger recomposition; otherwise the lambda
        // calls the function again with the same arguments and changed | 1.
        if (endRestartGroup != null) {
            // Copies the resolved modifier into a final local so the inner class can capture it.
            final Modifier modifier3 = modifier2;
            final class RestartVipLabel extends Lambda implements Function2 {
                public RestartVipLabel() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    ((Number) changedArg).intValue();
                    MedalRenderer.renderVipLabel(attribute, modifier3, (Composer) composerArg, changed | 1, mask);
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.updateScope(new RestartVipLabel());
        }
    }

    public static final void renderMedal(final MedalHolder itemContent, final Integer verticalGravity, Composer composer, final int changed) {
        int $changed;
        Composer $composer = composer.startRestartGroup(1188783072);
        // Bits masked by 14 carry itemContent's change state; when they are zero, the composer is
        // asked and 4 (changed) or 2 (same) is recorded. Bits masked by 112 do the same for
        // verticalGravity with 32 or 16.
        if ((changed & 14) == 0) {
            $changed = changed | ($composer.changed(itemContent) ? 4 : 2);
        } else {
            $changed = changed;
        }
        if ((changed & 112) == 0) {
            $changed |= $composer.changed(verticalGravity) ? 32 : 16;
        }
        // With changed 0 and both arguments unchanged, $changed is 2 | 16 = 18, and 18 & 91 == 18,
        // so the body is skipped if the composer allows it.
        if (($changed & 91) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            final String medalUrl = itemContent.getMedalUrl();
            final boolean isShowVipImg = itemContent.isSubscribeVip();
            // No VIP flag and no URL means no row at all. This path returns before the shared
            // endRestartGroup below, so it must close the restart group and register its own
            // restart lambda.
            if (!isShowVipImg && (medalUrl == null || medalUrl.length() == 0)) {
                // Nothing to show: only register the restart scope.
                ScopeUpdateScope emptyRestartGroup = $composer.endRestartGroup();
                if (emptyRestartGroup != null) {
                    final class RestartEmptyMedal extends Lambda implements Function2 {
                        public RestartEmptyMedal() {
                            super(2);
                        }

                        @Override
                        public Object invoke(Object composerArg, Object changedArg) {
                            ((Number) changedArg).intValue();
                            MedalRenderer.renderMedal(itemContent, verticalGravity, (Composer) composerArg, changed | 1);
                            return Unit.INSTANCE;
                        }
                    }
                    emptyRestartGroup.updateScope(new RestartEmptyMedal());
                }
                return;
            }
            // The badge list is rebuilt only when either argument changed or on first composition
            // (empty slot); otherwise the stored list is reused.
            $composer.startReplaceableGroup(511388516);
            boolean invalid = $composer.changed(itemContent) | $composer.changed(verticalGravity);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                // filterNotNull drops missing entries, leaving the VIP drawable id first and the
                // URL second.
                List badges = kotlin.collections.ArraysKt.filterNotNull(new Object[]{isShowVipImg ? Integer.valueOf(R.drawable.lable_vip) : null, (medalUrl == null || medalUrl.length() == 0) ? null : medalUrl});
                Integer positionMedal = itemContent.getPositionMedal();
                // With VIP true, a URL "m", position 1 and a limit of 1, the list [id, "m"]
                // reverses to ["m", id] and take(1) gives ["m"]. A null limit keeps every badge,
                // and a negative limit makes take throw IllegalArgumentException.
                remembered = CollectionsKt.take((positionMedal == null || positionMedal.intValue() != 1) ? badges : CollectionsKt.asReversed(badges), verticalGravity != null ? verticalGravity.intValue() : badges.size());
                $composer.updateRememberedValue(remembered);
            }
            $composer.endReplaceableGroup();
            List vipLabel = (List) remembered;
            float f2 = 18;
            Function1<InspectorInfo, Unit> noInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
            u.q_2 verticalPadding = new u.q_2(0.0f, f2, 0.0f, f2, true, inspectorInfo, 5);
            Arrangement arrangement = Arrangement.INSTANCE;
            // The same 2.5 spacing goes into the arrangement and into the custom measure policy
            // built below.
            float space = (float) 2.5d;
            u.b_2 spaceAlignment = u.b_2.c0;
            Arrangement.Horizontal spacedBy = u.b_2.spacedAligned(space, spaceAlignment);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // This group is closed last, at the final endReplaceableGroup, after the node ends.
            $composer.startReplaceableGroup(693286680);
            MeasurePolicy defaultPolicy = RowKt.getDefaultRowMeasurePolicy();
            $composer.startReplaceableGroup(-837807694);
            $composer.startReplaceableGroup(511388516);
            boolean policyInvalid = $composer.changed(spacedBy) | $composer.changed(verticalAlignment);
            Object rememberedPolicy = $composer.rememberedValue();
            // The measure policy is recomputed only when the arrangement or the vertical alignment
            // changed, or on first composition.
            if (policyInvalid || rememberedPolicy == Composer.Companion.getEmpty()) {
                // The row's default measure policy is reused only for Start arrangement with Top
                // alignment; any other pair gets a policy built for it.
                if (Intrinsics.areEqual(spacedBy, Arrangement.INSTANCE.getStart()) && Intrinsics.areEqual(verticalAlignment, Alignment.Companion.getTop())) {
                    rememberedPolicy = RowKt.getDefaultRowMeasurePolicy();
                } else {
                    LayoutOrientation orientation = LayoutOrientation.Horizontal;
                    u.d_2.a_2 crossAxisAlignment = new u.d_2.a_2(verticalAlignment);
                    SizeMode crossAxisSize = SizeMode.Wrap;
                    rememberedPolicy = u.h_2.d(orientation, new u.k_2(spacedBy), space, crossAxisSize, crossAxisAlignment);
                }
                $composer.updateRememberedValue(rememberedPolicy);
            }
            $composer.endReplaceableGroup();
            MeasurePolicy measurePolicy = (MeasurePolicy) rememberedPolicy;
            $composer.endReplaceableGroup();
            $composer.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration come from composition locals and
            // are written onto the layout node below.
            Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            ComposableLambda materializer = ComposableLambdaKt.composableLambdaInstance(-1586257396, true, new w0.l_2(verticalPadding));
            // getApplier is typed Applier, so this check fails only when it returns null.
            if (!($composer.getApplier() instanceof Applier)) {
                throw new IllegalStateException("Invalid applier".toString());
            }
            $composer.startReusableNode();
            // During insertion a new layout node is created; on recomposition the existing node in
            // this slot is reused.
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            // Reuse stays disabled while the measure policy and the locals are set on the node,
            // and is enabled again after.
            $composer.disableReusing();
            f.c_2.c($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            f.c_2.c($composer, density, ComposeUiNode.Companion.getSetDensity());
            f.c_2.c($composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            f.c_2.c($composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
            $composer.enableReusing();
            Object updater = f.c_2.skippableUpdater($composer);
            Integer materializerChanged = 0;
            ((ComposableLambdaImpl) materializer).invoke(updater, $composer, materializerChanged);
            $composer.startReplaceableGroup(2058660585);
            $composer.startReplaceableGroup(-678309503);
            // Draws one image per remembered badge, in order, as children of the row node opened
            // above.
            for (Object attribute : vipLabel) {
                renderVipLabel(attribute, null, $composer, 8, 2);
            }
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            // Closes the node opened by startReusableNode; the two groups after it close the
            // groups opened before the node.
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        }
        // On the normal path the restart group closes here and gets a lambda that calls
        // renderMedal again with the same arguments.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            final class RestartMedal extends Lambda implements Function2 {
                public RestartMedal() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    ((Number) changedArg).intValue();
                    MedalRenderer.renderMedal(itemContent, verticalGravity, (Composer) composerArg, changed | 1);
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.updateScope(new RestartMedal());
        }
    }
}
