/*
 * Checks FastScrollIndicator. attach receives a context and a lambda returning true for vertical
 * and false for horizontal scrolling. The track view is 32 by 40 dp when vertical, with the sizes
 * swapped when horizontal, and has an InsetDrawable background. The bubble shows while the handle
 * is held and hides after a delay once released, unless the handle is grabbed again first.
 */
package ui.fastscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.InsetDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastScrollIndicatorTest {

    /**
     * A plain Robolectric application is enough here, and its display density drives the dp
     * conversion.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel; at density 1.5, px(32) is 48.
     */
    private int px(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Test
    public void trackSwapsItsSizesWithTheAxis() {
        FastScrollIndicator vertical = new FastScrollIndicator();
        vertical.attach(context, () -> true);
        // createTrackView is called after attach, which supplies the context and the orientation
        // it reads.
        View track = vertical.createTrackView(parent);
        assertEquals(px(32), track.getLayoutParams().width);
        assertEquals(px(40), track.getLayoutParams().height);
        assertTrue(track.getBackground() instanceof InsetDrawable);

        FastScrollIndicator horizontal = new FastScrollIndicator();
        horizontal.attach(context, () -> false);
        View horizontalTrack = horizontal.createTrackView(parent);
        assertEquals(px(40), horizontalTrack.getLayoutParams().width);
        assertEquals(px(32), horizontalTrack.getLayoutParams().height);
    }

    @Test
    public void bubbleShowsWhileTheHandleIsHeldAndHidesAfterRelease() {
        FastScrollIndicator indicator = new FastScrollIndicator();
        indicator.attach(context, () -> true);
        indicator.createTrackView(parent);
        View bubble = indicator.createBubbleView(parent);
        assertSame(bubble, indicator.getBubbleTextView());
        // The bubble is set invisible first, so the grab's effect on visibility is seen.
        bubble.setVisibility(View.INVISIBLE);

        indicator.onHandleGrabbed();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        indicator.onHandleReleased();
        // Idling the main looper for 2 seconds runs the hide posted on release, so the hide delay
        // is at most that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, bubble.getVisibility());

        // A grab during the hide delay cancels the hide.
        indicator.onHandleGrabbed();
        indicator.onHandleReleased();
        indicator.onHandleGrabbed();
        // The same 2-second idle now leaves the bubble visible, so the hide posted by the release
        // in between no longer runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }
}
