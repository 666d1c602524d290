// Stand-in for ExoPlayer's StyledPlayerView (with ControllerVisibilityListener): the view of a player. Its
// picture is a dark 16:9 frame (the player stand-in decodes no video), with a spinner while the player
// buffers when setShowBuffering(SHOW_BUFFERING_ALWAYS). The views that a layout puts inside the player view
// are its controller: shown by showController and a tap, hidden by hideController, a tap or the controller
// timeout, each change told to the ControllerVisibilityListener; setUseController(false) keeps it hidden.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

public class StyledPlayerView extends FrameLayout {
    public static final int SHOW_BUFFERING_ALWAYS = 2;
    private static final int STATE_BUFFERING = 2;

    private final AspectRatioFrameLayout contentFrame;
    private final ProgressBar bufferingView;
    private final List<View> controller = new ArrayList<>();
    private final Runnable hideAction = this::hideController;
    private Player player;
    private int playbackState;
    private int showBuffering;
    private boolean useController = true;
    /**
     * The controller starts visible here, whereas the library's player view hides it when the view
     * is created.
     */
    private boolean controllerVisible = true;
    private int controllerShowTimeoutMs = 5000;
    private ControllerVisibilityListener controllerVisibilityListener;

    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public StyledPlayerView(Context context) {
        this(context, null);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        contentFrame = new AspectRatioFrameLayout(context);
        contentFrame.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        bufferingView = new ProgressBar(context);
        bufferingView.setVisibility(GONE);
        addView(bufferingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != contentFrame && child != bufferingView) controller.add(child);
        }
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        this.player = player;
        playbackState = 0;
        if (player != null) {
            // A player that is later replaced keeps this listener, and the guard below only
            // ignores its calls; the library removes its listener from the old player.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (StyledPlayerView.this.player != player) return;
                    playbackState = state;
                    updateBuffering();
                }
            });
        }
        updateBuffering();
    }

    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
        updateBuffering();
    }

    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (controllerVisible) scheduleHide();
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    public void showController() {
        if (!useController) return;
        setControllerVisible(true);
        scheduleHide();
    }

    public void hideController() {
        removeCallbacks(hideAction);
        setControllerVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps toggle the controller even when no player is set, whereas the library's view
        // ignores touches until it has a player.
        if (!useController) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (controllerVisible) {
            hideController();
        } else {
            showController();
        }
        return true;
    }

    private void scheduleHide() {
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) postDelayed(hideAction, controllerShowTimeoutMs);
    }

    private void setControllerVisible(boolean visible) {
        if (controllerVisible == visible) return;
        controllerVisible = visible;
        for (View view : controller) view.setVisibility(visible ? VISIBLE : GONE);
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChanged(visible ? VISIBLE : GONE);
        }
    }

    private void updateBuffering() {
        boolean buffering = showBuffering == SHOW_BUFFERING_ALWAYS && playbackState == STATE_BUFFERING;
        bufferingView.setVisibility(buffering ? VISIBLE : GONE);
    }
}
