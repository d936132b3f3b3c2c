/*
 * A React root view that forces its children to match its own size and reports layout changes and
 * child removals. After the view attaches to the window, a frame callback sizes every FrameLayout
 * child to the root's measured size, fires the global layout listeners and arms child-removed
 * notifications. Detaching from the window, or attaching to a React instance, disarms them. Each
 * requestLayout posts measureAndLayout, which re-lays the view at its current bounds and notifies
 * the layout listeners. Removal listeners are one-shot: the first armed removal clears them all.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view hosting native component children; it forces its own layout and notifies
 * listeners about layout changes.
 */
public class RNGalleroNativeComponentRootView extends ReactRootView {

    private final List<ILayoutChangeListener> layoutChangeListeners = new ArrayList<>();
    private final List<IOnChildRemovedListener> childRemovedListeners = new ArrayList<>();
    private boolean shouldNotifyWhenChildIsRemoved = false;

    public RNGalleroNativeComponentRootView(Context context) {
        super(context);
        instantiate();
    }

    public RNGalleroNativeComponentRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        instantiate();
    }

    public RNGalleroNativeComponentRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        instantiate();
    }

    private void instantiate() {


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so a re-attached view re-applies the sizing and re-arms the
        // notifications.
        applyChildrenMeasureWorkaround();
    }

    /**
     * Resizes the FrameLayout children to fit the parent bounds on the next frame, AFTER
     * the view is attached to the window.
     *
     */
    public void applyChildrenMeasureWorkaround() {
        // The frame callback runs on a later frame, when the root has a measured size to copy.
        Choreographer.getInstance().postFrameCallback(frameTimeNanos -> {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children that are not FrameLayouts keep their own size and position.
                if (child instanceof FrameLayout) {
                    child.measure(
                            MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY)
                    );
                    // Each such child is placed at the root's top-left corner and fills it, e.g. a
                    // 1080x1920 root gives each child the bounds 0,0,1080,1920.
                    child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                }
            }

            // The global layout listeners are fired by hand, because this sizing happens outside
            // the normal layout pass.
            getViewTreeObserver().dispatchOnGlobalLayout();
            // Only after this first sizing do child removals reach listeners, so removals during
            // the initial setup are not reported.
            shouldNotifyWhenChildIsRemoved = true;
        });
    }

     @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Each call posts a separate run of measureAndLayout, so repeated requests give repeated
        // layout notifications.
        post(measureAndLayout);
    }

    /**
     * Used to forcefully set this view's new measurements and dimensions
     *
     */
    public final Runnable measureAndLayout = () -> {
        measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
        );
        layout(getLeft(), getTop(), getRight(), getBottom());
        notifyLayoutChangeListeners(getWidth(), getHeight(), getLeft(), getTop(), getRight(), getBottom());
    };


    public void addLayoutChangeListener(ILayoutChangeListener listener) {
        layoutChangeListeners.add(listener);
    }

    /**
     * Registers a child-removed listener; a listener is only added once.
     * @param listener
     */
    public void addOneShotChildRemovedListener(IOnChildRemovedListener listener) {
        // contains uses equals, so re-adding an equal listener before it fires still leaves one
        // entry.
        if (!childRemovedListeners.contains(listener)) {
            childRemovedListeners.add(listener);
        }
    }

    public void removeOneShotChildRemovedListener(IOnChildRemovedListener listener) {
        // Removing a listener that was never added, or that has already fired and been cleared,
        // changes nothing.
        childRemovedListeners.remove(listener);
    }

    private void notifyLayoutChangeListeners(int measuredWidth, int measuredHeight, int left, int top, int right, int bottom) {
        for (ILayoutChangeListener listener : layoutChangeListeners) {
            listener.onFrameLayoutChanged(measuredWidth, measuredHeight, left, top, right, bottom);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each added child is raised to the front and given a z of 2, so the newest child draws
        // above the earlier ones.
        child.bringToFront();
        child.setZ(2);
    }

    private void notifyChildRemovedListeners(View child) {
        // While notifications are disarmed, removals are ignored and the listeners stay registered
        // for a later removal.
        if (!shouldNotifyWhenChildIsRemoved) {
            return;
        }
        // One-shot: each listener is dropped before it is told.
        List<IOnChildRemovedListener> listeners = new ArrayList<>(childRemovedListeners);
        childRemovedListeners.clear();
        for (IOnChildRemovedListener listener : listeners) {
            listener.onChildRemoved(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        notifyChildRemovedListeners(child);
    }

    @Override
    public void onAttachedToReactInstance() {
        super.onAttachedToReactInstance();
        // Binding to a React instance disarms removal notices until the next post-attach sizing
        // re-arms them.
        shouldNotifyWhenChildIsRemoved = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, children removed during teardown therefore reach no listener.
        shouldNotifyWhenChildIsRemoved = false;
    }


    public interface ILayoutChangeListener {
        void onFrameLayoutChanged(int measuredWidth, int measuredHeight, int left, int top, int right, int bottom);
    }

    public interface IOnChildRemovedListener {
        void onChildRemoved(View child);
    }
}
