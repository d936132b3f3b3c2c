/*
 * A frame layout that also re-measures and re-lays itself out at its current size, on a later
 * main-loop pass, whenever a layout is requested. It then reports the resulting bounds to its
 * registered listeners. requestLayout posts the measureAndLayout runnable, which calls
 * notifyListeners with the view's current width, height and edges.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout which notifies listeners about its own layout changes.
 */
public class RNGalleroNativeComponentFrameLayout extends FrameLayout {

    public RNGalleroNativeComponentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RNGalleroNativeComponentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final List<ILayoutChangeListener> layoutChangeListeners = new ArrayList<>();

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Each request posts its own run, so several requests before the looper reaches them give
        // several runs and several notifications.
        post(measureAndLayout);
    }

    /**
     *
     * Used to forcefully set this view's new measurements and dimensions
     */
    public final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs at the current size make the children measure against the size the
            // view already holds, e.g. 1080x600 stays 1080x600, without waiting for the parent's
            // next pass.
            measure(MeasureSpec.makeMeasureSpec(getWidth(),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(),
                            MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());

            // Width and height are passed as the measured values; they match the current bounds,
            // since measure and layout used those same numbers.
            notifyListeners(getWidth(), getHeight(), getLeft(), getTop(), getRight(), getBottom());
        }
    };


    public void addLayoutChangeListener(ILayoutChangeListener listener) {
        // Listeners are never removed, and a listener added twice is notified twice per run.
        layoutChangeListeners.add(listener);
    }

    private void notifyListeners(int measuredWidth, int measuredHeight, int left, int top, int right, int bottom) {
        for (ILayoutChangeListener listener: layoutChangeListeners) {
            listener.onFrameLayoutChanged(measuredWidth, measuredHeight, left, top, right, bottom);
        }
    }


    /**
     * This interface is package-private, so only classes in this package can implement it.
     */
    interface ILayoutChangeListener {
        void onFrameLayoutChanged(int measuredWidth, int measuredHeight, int left, int top, int right, int bottom);
    }
}
