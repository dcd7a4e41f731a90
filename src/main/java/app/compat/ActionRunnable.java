/*
 * Runs one of several deferred actions selected by an int kind, casting the stored target to
 * whatever type that branch expects. Kinds 0 to 13 each have their own branch, and every other
 * value runs the metronome audio loop. The creator supplies a kind and a target and then hands the
 * instance on as a Runnable, so the caller decides which thread runs it. The branches include
 * recreating an activity through reflected framework calls, loading emoji font metadata and
 * reporting it to a callback under a lock, dispatching process lifecycle events, settling a side
 * sheet, and streaming metronome clicks to an AudioTrack until a flag clears. A target of the
 * wrong type for its kind throws ClassCastException at the cast.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;

import androidx.activity.ReportFullyDrawnExecutor;
import androidx.activity.p_2;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.Z_2;
import androidx.fragment.app.z_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.metronome.MultiCallback;
import app.metronome.SheetSlideTask;

import arrays.ShortArrayUtil;

import audio.BeatIndicatorTask;

import beat.MetronomeAudioThread;

import buffers.FileMapper;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.nx.nbeat.NativeBridge;
import com.nx.nbeat.metronome.MetronomeFragment;

import dropdown.DropdownMenuController;
import dropdown.ExposedDropdownPopup;

import emoji.EmojiMetadataRepo;

import fontdata.FontRequest;

import fonts.TypefaceFactory;

import helpers.EmojiCompatCallback;
import helpers.SheetStateAnimator;

import support.PostedAction;

import viewsupport.ListenerProxy;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 13 have their own cases and any other value falls to the
     * audio loop.
     */
    public final int kind;
    /**
     * Cast in run() to the type the chosen branch needs; branches read and write this object's
     * fields directly, so changes are seen by everyone holding it.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone and gets no recreate at all.
                if (activity.isFinishing()) {
                    return;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                Class<?> activityThreadClass = ActivityRecreateHelper.activityThreadClass;
                // From API 28 the plain recreate is used and no reflection is attempted.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                // On API 26 and 27 the relaunch is requested through reflection
                boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                Method relaunchMethod = ActivityRecreateHelper.relaunchMethod;
                // The reflected path needs the relaunch method on API 26 and 27, and at least one
                // of the two stop methods on every version; otherwise control skips to the plain
                // recreate at the end.
                if ((!needsRelaunch || relaunchMethod != null)
                        && (ActivityRecreateHelper.stopMethodTwoArgs != null || ActivityRecreateHelper.stopMethodThreeArgs != null)) {
                    try {
                        Object token = ActivityRecreateHelper.tokenField.get(activity);
                        // A null token or a null main thread object drops out of both ifs and ends
                        // in the plain recreate below.
                        if (token != null) {
                            Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                // The callback is registered before the relaunch is requested, so
                                // it can observe the lifecycle events that the relaunch produces.
                                ActivityRecreateCallback callback = new ActivityRecreateCallback(activity);
                                application.registerActivityLifecycleCallbacks(callback);
                                Handler mainHandler = ActivityRecreateHelper.mainHandler;
                                // Posted to the main handler rather than run inline, so it
                                // executes later on that handler's thread.
                                mainHandler.post(new PostedAction(callback, 1, token));
                                try {
                                    if (needsRelaunch) {
                                        // invoke uses the activity thread as receiver and passes
                                        // nine arguments, with the token first and the booleans
                                        // boxed as Boolean.FALSE.
                                        relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Queued in finally so it is posted even if invoke or recreate
                                    // throws; that Throwable then reaches the catch, and the
                                    // activity also gets a plain recreate.
                                    mainHandler.post(new PostedAction(application, 2, callback));
                                }
                                return;
                            }
                        }
                    } catch (Throwable unused) {
                        // falls back to a plain recreate below
                    }
                }
                activity.recreate();
                return;
            case 1:
                CarouselLayoutManager carousel = (CarouselLayoutManager) this.target;
                carousel.X0();
                return;
            case 2:
                ((ListenerProxy) this.target).refresh(true);
                return;
            case 3:
                ReportFullyDrawnExecutor reporter = (ReportFullyDrawnExecutor) this.target;
                // The pending runnable runs at most once because it is cleared right after
                // running; a null one does nothing, and if it throws, the field keeps it.
                Runnable runnable = reporter.currentRunnable;
                if (runnable != null) {
                    runnable.run();
                    reporter.currentRunnable = null;
                    return;
                }
                return;
            case 4:
                p_2.a((p_2) this.target);
                return;
            case 5:
                FontRequestMetadataLoader loader = (FontRequestMetadataLoader) this.target;
                // This first check under the lock skips all font work when no callback is
                // registered.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontRequest fontRequest = loader.retrieveFontInfo();
                    // Only result code 0 continues; any other code throws, and the catch below
                    // reports it through onFailed.
                    int resultCode = fontRequest.resultCode;
                    if (resultCode == 2) {
                        // only waits for the lock
                        synchronized (loader.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadataRepo emojiMetadataRepo;
                    try {
                        // Both trace sections are closed in finally blocks, so beginSection and
                        // endSection stay paired when typeface creation, mapping or parsing
                        // throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceFactory.instance.createTypeface(loader.context, new FontRequest[]{fontRequest}, 0);
                        MappedByteBuffer buffer = FileMapper.mapFile(loader.context, fontRequest.uri);
                        // A missing buffer or typeface becomes an exception, so it takes the same
                        // onFailed path as other errors.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiMetadataRepo = new EmojiMetadataRepo(typeface, EmojiCompatCallback.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // loader.callback is read again under the lock because it may have become null
                    // since the first check. In that case no one is notified.
                    synchronized (loader.lock) {
                        EmojiCompatCallback emojiCompatCallback = loader.callback;
                        if (emojiCompatCallback != null) {
                            emojiCompatCallback.onLoaded(emojiMetadataRepo);
                        }
                    }
                    // loader.cleanUp() runs on both the success and the failure path.
                    loader.cleanUp();
                    return;
                } catch (Throwable th) {
                    // Any Throwable from retrieval, building or parsing lands here; if the
                    // callback is null by now, the failure is dropped and cleanUp still runs.
                    synchronized (loader.lock) {
                        EmojiCompatCallback emojiCompatCallback2 = loader.callback;
                        if (emojiCompatCallback2 != null) {
                            emojiCompatCallback2.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 6:
                z_2 fragment = (z_2) this.target;
                // The Bundle is passed on and the field is then set to null, so running this
                // action a second time would pass null.
                Z_2 fragmentManager = fragment.P_3;
                Bundle stateBundle = fragment.d;
                fragmentManager.e.b(stateBundle);
                fragment.d = null;
                return;
            case 7:
                Iterator<?> it = ((Q_2) this.target).n.iterator();
                while (it.hasNext()) {
                    it.next();
                    throw new ClassCastException();
                }
                return;
            case 8:
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) this.target;
                // ON_STOP needs startedCounter to be 0 and pauseSent to be set. When both counters
                // are 0 in one run, ON_PAUSE is dispatched first.
                if (processOwner.resumedCounter == 0) {
                    processOwner.pauseSent = true;
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // With resumedCounter 0 and startedCounter 1, only ON_PAUSE is dispatched;
                // stopSent is set only after ON_STOP has actually gone out.
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                    return;
                }
                return;
            case 9:
                SheetSlideTask sheetSlideTask = (SheetSlideTask) this.target;
                // posted is cleared first, so it is already false when schedule is called below.
                sheetSlideTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetSlideTask.behavior;
                SheetStateAnimator sheetStateAnimator = sideSheetBehavior.stateAnimator;
                // While the animator keeps settling, the task reschedules with the same target.
                // Once it is done, the state is applied only when the state is 2.
                if (sheetStateAnimator != null && sheetStateAnimator.continueSettling()) {
                    sheetSlideTask.schedule(sheetSlideTask.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.state == 2) {
                        sideSheetBehavior.setStateInternal(sheetSlideTask.targetState);
                        return;
                    }
                    return;
                }
            case 10:
                ((ExposedDropdownPopup) this.target).animateIcon(true);
                return;
            case 11:
                DropdownMenuController dropdownMenuController = (DropdownMenuController) this.target;
                boolean popupShowing = dropdownMenuController.autoCompleteView.isPopupShowing();
                dropdownMenuController.onPopupShowingChanged(popupShowing);
                // wasPopupShowing is updated only after the handler returns, so during
                // onPopupShowingChanged it still holds the previous state.
                dropdownMenuController.wasPopupShowing = popupShowing;
                return;
            case 12:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                textInputLayout.inputFrame.requestLayout();
                return;
            case 13:
                ShortArrayUtil.process((short[]) this.target);
                return;
            default:
                MetronomeAudioThread audioThread = (MetronomeAudioThread) this.target;
                // Uses the platform minimum buffer for 44100 Hz mono 16-bit, raised to 8192 bytes
                // when that minimum is smaller.
                int bufferSize = Math.max(AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192);
                try {
                    // 16-bit mono PCM at 44100 Hz is 88200 bytes per second.
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                    AudioFormat audioFormat = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build();
                    // Stored on the audio thread object so the finally block can pause, stop and
                    // release it.
                    audioThread.audioTrack = new AudioTrack.Builder().setAudioAttributes(audioAttributes).setAudioFormat(audioFormat).setBufferSizeInBytes(bufferSize).setTransferMode(AudioTrack.MODE_STREAM).build();
                    audioThread.audioTrack.play();
                    int tick = 0;
                    // playing is re-read each beat and before each chunk, so clearing it stops
                    // output after at most one more 1024-sample write.
                    while (audioThread.playing) {
                        int beatsPerBar = audioThread.beats;
                        // With beats 4 and accent on, ticks 0 to 3 give indices 0 to 3 and only
                        // index 0 is accented; beats read as 0 makes the modulo throw
                        // ArithmeticException, which the catch prints, and playback ends.
                        int beatIndex = tick % beatsPerBar;
                        boolean accented = audioThread.accent && beatIndex == 0;
                        MultiCallback beatListener = audioThread.beatHandler;
                        if (beatListener != null) {
                            MetronomeFragment metronomeFragment = (MetronomeFragment) beatListener.target;
                            // The beat indicator is posted to the UI thread only while the
                            // fragment has an activity; with no listener or no activity, the click
                            // still plays.
                            if (metronomeFragment.getActivity() != null) {
                                metronomeFragment.getActivity().runOnUiThread(new BeatIndicatorTask(metronomeFragment, beatIndex, accented));
                            }
                        }
                        // A new sample buffer is built every beat, so bpm and accent changes take
                        // effect from the next beat.
                        short[] beatBuffer = NativeBridge.buildBeatBuffer(44100, audioThread.bpm, accented);
                        for (int offset = 0; offset < beatBuffer.length && audioThread.playing; offset += 1024) {
                            // The last chunk is cut to what remains: a 2500-sample buffer is
                            // written as 1024, 1024 and 452.
                            int chunk = Math.min(1024, beatBuffer.length - offset);
                            audioThread.audioTrack.write(beatBuffer, offset, chunk);
                        }
                        // Wrapping here keeps tick below beatsPerBar instead of letting it grow
                        // each beat.
                        tick = (tick + 1) % beatsPerBar;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleanup runs after a normal stop or any exception; errors from pause, flush
                    // or stop are ignored, so release and clearing the field still happen.
                    if (audioThread.audioTrack != null) {
                        try {
                            audioThread.audioTrack.pause();
                            audioThread.audioTrack.flush();
                            audioThread.audioTrack.stop();
                        } catch (Exception e2) {
                            // the track is released below either way
                        }
                        audioThread.audioTrack.release();
                        audioThread.audioTrack = null;
                    }
                }
                return;
        }
    }
}
