/*
 * Input dialog extended with sixteen sound effect buttons, eight interactive and eight
 * recreational. bindViews sets the hint, wires a mode radio group, registers those buttons for
 * clicks and observes the manager's static state holder. A button click calls playEffect. When
 * InteractiveSoundEffectManager has no current effect, playEffect opens the effect's asset, parses
 * its 44-byte header, stores a new PlaybackState as current and notifies the manager's listener.
 * Every call then counts the type in a lazily created EnumCounter, which onDismiss hands to
 * LogProxy with the user id. AnimatorResetListener uses the animator field and resetProgressBars
 * to zero all bars after an animation.
 */
package app.dialog2;

import android.animation.Animator;
import android.view.View;
import android.widget.RadioGroup;

import kotlin.jvm.functions.Function0;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.audio3.AppConfig;
import app.audio3.AudioMath;
import app.audio3.LogProxy;
import app.audio3.Logger2;

import app.chorus.EnumCounter;

import java.io.InputStream;
import java.nio.ByteBuffer;

import app.soundeffect.InteractiveSoundEffectManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.emoji.EmojiListener;

public final
class InteractiveSoundEffectDialog
extends InputDialog
{
    @Override
    public void bindViews(@org.jetbrains.annotations.NotNull android.view.View root)
    {
        Intrinsics.checkNotNullParameter(root, "root");

        super.bindViews(root);

        // Same hint that onSelectionChanged sets for the unchecked state, so the text matches
        // before and after a toggle off.
        setHint(getString(R.string.interactive_sound_effect_09));

        // Skipped when findViewById3 returns null. The listener is attached before check(), so
        // RadioGroup also reports that initial selection to ModeRadioListener.
        RadioGroup g = (RadioGroup)findViewById3(R.id.input_group);
        if (g != null){
            g.setOnCheckedChangeListener(new ModeRadioListener(this));
            g.check(R.id.input_group_01);
        }

        // These sixteen ids must match the branches in onClick and the list in resetProgressBars.
        // An id added only here falls through to super.onClick.
        viewHelper.setOnClickListeners(this,
                R.id.interactive_sound_effect_pb1,
                R.id.interactive_sound_effect_pb2,
                R.id.interactive_sound_effect_pb3,
                R.id.interactive_sound_effect_pb4,
                R.id.interactive_sound_effect_pb5,
                R.id.interactive_sound_effect_pb6,
                R.id.interactive_sound_effect_pb7,
                R.id.interactive_sound_effect_pb8,
                R.id.recreational_sound_effect_pb1,
                R.id.recreational_sound_effect_pb2,
                R.id.recreational_sound_effect_pb3,
                R.id.recreational_sound_effect_pb4,
                R.id.recreational_sound_effect_pb5,
                R.id.recreational_sound_effect_pb6,
                R.id.recreational_sound_effect_pb7,
                R.id.recreational_sound_effect_pb8
        );

        // stateHolder is a static field of the manager, so this observer watches state shared with
        // every other user of it. It is registered with this dialog as owner.
        InteractiveSoundEffectManager.stateHolder
                .observe(this, new LiveDataObserver(this, ZERO_INDEX));
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.layout_m_input_view_3;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public android.view.View getEmojiAnchor()
    {
        return findViewById3(R.id.input_field);
    }

    @Override
    public void
    onSelectionChanged(int index, boolean isChecked)
    {
        // The external changeListener, if set, sees every toggle before this dialog adjusts the
        // cursor and hint.
        EmojiListener l = changeListener;
        if (l != null){
            l.onSelectionChanged(index, isChecked);
        }

        // There are three outcomes. Unchecked shows the cursor and hint 09. Checked with the emoji
        // view visible shows the cursor and hint 08. Checked with the emoji view null, invisible
        // or gone hides the cursor and shows hint 07.
        if (!isChecked){
            setCursorVisible(true);
            setHint(getString(R.string.interactive_sound_effect_09));
        } else {
            // The lookup result is cached by the Lazy on first access, null included, so later
            // calls reuse that first result.
            android.view.View v = getInputEmojiView();
            if (v != null && v.getVisibility() == android.view.View.VISIBLE){
                setCursorVisible(true);
                setHint(getString(R.string.interactive_sound_effect_08));
            } else {
                setCursorVisible(false);
                setHint(getString(R.string.interactive_sound_effect_07));
            }
        }
    }

    @Override
    public void onClick(android.view.View v)
    {
        // Boxing the id lets a null view fail every equality test below and reach super.onClick.
        Integer id = v != null ? v.getId() : null;
        // Each nesting level tests one id. Interactive pb1 to pb8 map to EffectType01 to 08, and
        // recreational pb1 to pb8 to Recreational01 to 08. For example,
        // recreational_sound_effect_pb3 matches at the eleventh test and plays Recreational03.
        if (id == null || id != R.id.interactive_sound_effect_pb1){
            if (id == null || id != R.id.interactive_sound_effect_pb2){
                if (id == null || id != R.id.interactive_sound_effect_pb3){
                    if (id == null || id != R.id.interactive_sound_effect_pb4){
                        if (id == null || id != R.id.interactive_sound_effect_pb5){
                            if (id == null || id != R.id.interactive_sound_effect_pb6){
                                if (id == null || id != R.id.interactive_sound_effect_pb7){
                                    if (id == null || id != R.id.interactive_sound_effect_pb8){
                                        if (id == null || id != R.id.recreational_sound_effect_pb1){
                                            if (id == null || id != R.id.recreational_sound_effect_pb2){
                                                if (id == null || id != R.id.recreational_sound_effect_pb3){
                                                    if (id == null || id != R.id.recreational_sound_effect_pb4){
                                                        if (id == null || id != R.id.recreational_sound_effect_pb5){
                                                            if (id == null || id != R.id.recreational_sound_effect_pb6){
                                                                if (id == null || id != R.id.recreational_sound_effect_pb7){
                                                                    if (id == null || id != R.id.recreational_sound_effect_pb8){
                                                                        // Only ids outside the sixteen effect buttons reach
                                                                        // the base dialog's click handling.
                                                                        super.onClick(v);

                                                                        return;
                                                                    } else {
                                                                        playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational08);

                                                                        return;
                                                                    }

                                                                } else {
                                                                    playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational07);

                                                                    return;
                                                                }

                                                            } else {
                                                                playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational06);

                                                                return;
                                                            }

                                                        } else {
                                                            playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational05);

                                                            return;
                                                        }

                                                    } else {
                                                        playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational04);

                                                        return;
                                                    }

                                                } else {
                                                    playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational03);

                                                    return;
                                                }

                                            } else {
                                                playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational02);

                                                return;
                                            }

                                        } else {
                                            playEffect(InteractiveSoundEffectManager.SoundEffectType.Recreational01);

                                            return;
                                        }
                                    } else {
                                        playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType08);

                                        return;
                                    }

                                } else {
                                    playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType07);

                                    return;
                                }

                            } else {
                                playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType06);

                                return;
                            }

                        } else {
                            playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType05);

                            return;
                        }

                    } else {
                        playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType04);

                        return;
                    }

                } else {
                    playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType03);

                    return;
                }

            } else {
                playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType02);

                return;
            }

        } else {
            playEffect(InteractiveSoundEffectManager.SoundEffectType.EffectType01);

            return;
        }
    }

    public final void
    playEffect(InteractiveSoundEffectManager.SoundEffectType type)
    {
        InteractiveSoundEffectManager instance
            = InteractiveSoundEffectManager.INSTANCE;

        Intrinsics.checkNotNullParameter(type, "type");

        // A non-null currentEffect means an effect is already loaded. In that case no asset is
        // opened and only the counter update after this block runs.
        InteractiveSoundEffectManager.PlaybackState state
            = InteractiveSoundEffectManager.currentEffect;
        if (!(state != null ? true : false))
        {
            // The new state carries the requested type. Its source and stream are filled only if
            // the asset opens and its header is read.
            InteractiveSoundEffectManager.PlaybackState s
                = new InteractiveSoundEffectManager.PlaybackState(type);

            boolean success;
            try {
                InputStream in
                    = HeroApplication.instance
                      .getAssets()
                      .open(s.effectType.getPath());

                // size equals the buffer length. A read returning fewer than 44 bytes, or -1 at
                // end of stream, makes the check true and rejects the asset with an exception.
                int size = 44;

                // the first 44 bytes hold the audio header
                byte[] b = new byte[44];
                if (size > in.read(b)){
                    throw new RuntimeException(
                            "invalid data source: " + s.effectType.getPath());
                }

                // After put, the new 44-byte buffer's position is 44, and parseHeader receives it
                // in that state.
                ByteBuffer header
                    = ByteBuffer.allocate(44)
                        .put(b);

                s.source = AudioMath.parseHeader(header);
                // The stream stays open and is positioned just past the header, so later reads
                // from the state start at the data after it.
                s.stream = in;

                success = true;
            } catch (Exception ex){
                success = false;

                Logger2.logErrorWithThrowable(
                        "InteractiveSoundEffectManager",
                        "PlayingContext open error",
                        ex);
            }

            // On failure currentEffect stays null, so the next click tries to load again. On
            // success, later clicks skip loading while it stays set.
            InteractiveSoundEffectManager.currentEffect
                = !success ? null : s;

            // The listener's onStopped runs whether loading succeeded or failed, but only when
            // this call attempted a load.
            InteractiveSoundEffectManager.PlaybackListener l
                = InteractiveSoundEffectManager
                  .listener;
            if (l != null){
                l.onStopped();
            }
        }

        ((EnumCounter) player.getValue()).increment(type);
    }

    /**
     * Sets each of the sixteen effect buttons back to progress 0. AnimatorResetListener calls this
     * when an animation ends or is cancelled.
     */
    public final void
    resetProgressBars()
    {
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb1, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb2, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb3, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb4, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb5, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb6, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb7, 0);
        viewHelper.setProgress2(R.id.interactive_sound_effect_pb8, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb1, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb2, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb3, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb4, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb5, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb6, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb7, 0);
        viewHelper.setProgress2(R.id.recreational_sound_effect_pb8, 0);
    }

    public final android.view.View
    getInputEmojiView()
    {
        // The first call runs the constructor's loader, which calls findViewById3, and later calls
        // return that cached view.
        return (View) inputEmojiView.getValue();
    }

    /**
     * Uses the same lazy, cached lookup as getInputEmojiView, here for the interactive effect
     * panel.
     */
    public final android.view.View
    getSoundEffectView()
    {
        return (View) soundEffectView.getValue();
    }

    public final android.view.View
    getRecreationalSoundEffectView()
    {
        return (View) recreationalSoundEffectView.getValue();
    }

    @Override
    public void onDismiss()
    {
        // The base dismissal runs first. Then the counts gathered by playEffect go to
        // LogProxy.onRouteChanged with the current user id. Reading player here creates an empty
        // counter if no effect was clicked.
        super.onDismiss();

        LogProxy.INSTANCE
            .onRouteChanged((EnumCounter) player.getValue(), AppConfig.getUserId());
    }

    public InteractiveSoundEffectDialog()
    {
        // Each loader looks up its view through the enclosing dialog only when its Lazy is first
        // read, not while the constructor runs.
        final class InputEmojiViewLoader extends Lambda implements Function0
        {
            @Override
            public Object
            invoke()
            {
                return InteractiveSoundEffectDialog.this
                        .findViewById3(R.id.input_emoji);
            }

            public InputEmojiViewLoader()
            {
                super(0);
            }
        }
        inputEmojiView = LazyKt.lazy(new InputEmojiViewLoader());

        final class SoundEffectViewLoader extends Lambda implements Function0
        {
            @Override
            public Object
            invoke()
            {
                return InteractiveSoundEffectDialog.this
                        .findViewById3(R.id.input_sound_effect);
            }

            public SoundEffectViewLoader()
            {
                super(0);
            }
        }
        soundEffectView = LazyKt.lazy(new SoundEffectViewLoader());

        final class RecreationalSoundEffectViewLoader extends Lambda implements Function0
        {
            @Override
            public Object
            invoke()
            {
                return InteractiveSoundEffectDialog.this
                        .findViewById3(R.id.recreational_sound_effect);
            }

            public RecreationalSoundEffectViewLoader()
            {
                super(0);
            }
        }
        recreationalSoundEffectView = LazyKt.lazy(new RecreationalSoundEffectViewLoader());

        // A single counter per dialog is shared by playEffect, which increments it, and onDismiss,
        // which reports it.
        player = LazyKt.lazy(EffectPlayerFactory.INSTANCE);
    }

    public final Lazy inputEmojiView;

    public final Lazy soundEffectView;

    public final Lazy recreationalSoundEffectView;

    /**
     * AnimatorResetListener sets this back to null when the animation ends or is cancelled.
     */
    public Animator animator;

    /**
     * Passed to the state observer created in bindViews.
     */
    public static final int ZERO_INDEX = 0;

    public final Lazy player;
}
