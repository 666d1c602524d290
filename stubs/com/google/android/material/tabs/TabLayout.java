// Stand-in for com.google.android.material.tabs.TabLayout (Material Components, not served here): a row of tabs
// with an indicator under the selected one; setupWithViewPager makes one tab per page from the pager adapter's
// page titles and keeps the selected tab in step with the pager; a tapped tab switches the pager to its page.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    public static class Tab {
        private int position;
        private TabLayout parent;
        private TextView view;
    }

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Tab selectedTab;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Scroll offsets are ignored, so the indicator jumps to the new tab once a page is
        // selected instead of following the swipe as the library's does.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabs.size()) {
                select(tabs.get(position), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            indicatorPaint.setColor(accent.data);
        } else {
            indicatorPaint.setColor(0xFF2196F3);
        }
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (selectedTab != null && selectedTab.view != null) {
                    View v = selectedTab.view;
                    canvas.drawRect(v.getLeft(), getHeight() - indicatorHeight, v.getRight(), getHeight(),
                            indicatorPaint);
                }
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
        // The tabs are built once, here; unlike the library, later changes to the adapter's data
        // or a new adapter on the pager do not rebuild them.
        populateFromPagerAdapter();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void selectTab(Tab tab) {
        select(tab, true);
    }

    private void populateFromPagerAdapter() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        PagerAdapter pagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (count > 0) {
            int current = viewPager.getCurrentItem();
            if (current >= 0 && current < count) {
                select(tabs.get(current), false);
            }
        }
    }

    private void addTab(CharSequence text) {
        Tab tab = new Tab();
        tab.parent = this;
        tab.position = tabs.size();
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        int padH = Math.round(12 * density);
        int padV = Math.round(12 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setAllCaps(true);
        view.setText(text);
        view.setAlpha(0.7f);
        view.setOnClickListener(v -> selectTab(tab));
        tab.view = view;
        tabs.add(tab);
        strip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(Tab tab, boolean updatePager) {
        // A null tab is ignored here, whereas the library's selectTab(null) clears the selection.
        if (tab == null || tab.parent != this) {
            return;
        }
        if (selectedTab != null && selectedTab.view != null) {
            selectedTab.view.setSelected(false);
            selectedTab.view.setAlpha(0.7f);
        }
        selectedTab = tab;
        tab.view.setSelected(true);
        tab.view.setAlpha(1f);
        strip.invalidate();
        if (updatePager && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }
}
