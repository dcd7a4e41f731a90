/*
 * Serves three listener interfaces from one object whose target is cast per method: a
 * TunerFragment for capture changes, an AppCompatEditText for received content, and a
 * BottomSheetDragHandleView for clicks. onCaptureChanged starts a single background capture thread
 * on true and shows a denial message on false. onReceiveContent rebuilds the incoming content as a
 * ClipData payload, hands it to the edit text, and reports whether all of it was consumed.
 */
package app.metronome;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import tuning.CaptureRunnable;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.nx.nbeat.tuner.TunerFragment;

import events.ViewEventListener;

import inputcontent.ContentInfoHolder;

import result.ResultCallback;

import support.ContentInfoCompat;

import touch.TouchListener;

import viewsupport.ClipDataBuilder;
import viewsupport.ClipDataBuilderLegacy;
import viewsupport.ContentCompat;
import viewsupport.ContentPayload;

public final class MultiCallback implements ResultCallback, ViewEventListener, TouchListener {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCaptureChanged(Object obj) {
        TunerFragment tunerFragment = (TunerFragment) this.target;
        Boolean isCapturing = (Boolean) obj;
        if (isCapturing.booleanValue()) {
            // The capturing flag keeps a repeated true from starting a second thread.
            if (!tunerFragment.capturing) {
                tunerFragment.capturing = true;
                Thread thread = new Thread(new CaptureRunnable(tunerFragment, 0), "TunerCapture");
                tunerFragment.captureThread = thread;
                thread.start();
                return;
            }
            return;
        }
        tunerFragment.statusView.setText(com.nx.nbeat.R.string.mic_permission_denied);
    }

    public boolean onReceiveContent(ContentInfoCompat contentInfoCompat, int i, Bundle bundle) {
        // On API 25 and up, bit 1 of the flags requests permission first; if that request throws,
        // the whole call returns false.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoHolder) contentInfoCompat.wrapped).requestPermission();
            } catch (Exception e) {
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoHolder) contentInfoCompat.wrapped).unwrap();
            // The caller's Bundle is copied rather than changed before the content info is added
            // under the extra key.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoHolder holder = (ContentInfoHolder) contentInfoCompat.wrapped;
        ClipData clipData = new ClipData(holder.getDescription(), new ClipData.Item(holder.getContentUri()));
        ClipDataBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // Both builders get source 2; from API 31 the compat class builds the payload, and
            // below that the legacy builder's fields are set directly.
            builder = new ContentInfoCompat(clipData, 2);
        } else {
            ClipDataBuilderLegacy legacyBuilder = new ClipDataBuilderLegacy();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(bundle);
        ContentPayload contentInfo = builder.build();
        AppCompatEditText view = (AppCompatEditText) this.target;
        ContentPayload remaining = ContentCompat.receiveContent(view, contentInfo);
        // Returns true only when receiveContent leaves nothing over; any remaining payload gives
        // false.
        return remaining == null;
    }

    @Override
    public boolean onHandleClick(View view) {
        return ((BottomSheetDragHandleView) this.target).handleClick();
    }
}
