// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material Components, not served
// here): a row of the items of the menu resource named by its "menu" attribute, each with its icon and title; a
// tap reports the item to the selected listener (which checks it when it returns true), or to the reselected
// listener when the item is already checked. getMenu gives the items; the checked one is drawn highlighted.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public interface OnNavigationItemReselectedListener {
        void onNavigationItemReselected(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout itemsView;
    private OnNavigationItemSelectedListener selectedListener;
    private OnNavigationItemReselectedListener reselectedListener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework gives its own Menu implementation through a PopupMenu.
        menu = new PopupMenu(context, this).getMenu();
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int menuRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                menu.setGroupCheckable(menu.getItem(i).getGroupId(), true, true);
            }
            if (menu.size() > 0) {
                menu.getItem(0).setChecked(true);
            }
            // No item limit here; Material throws when a menu has more than five items.
            for (int i = 0; i < menu.size(); i++) {
                itemsView.addView(createItemView(menu.getItem(i)),
                        new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    /**
     * Items added to this menu later get no view in the row here, unlike Material.
     */
    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnNavigationItemReselectedListener(OnNavigationItemReselectedListener listener) {
        reselectedListener = listener;
    }

    private View createItemView(MenuItem item) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(6 * density);
        view.setPadding(pad, pad, pad, pad);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            int size = Math.round(24 * density);
            view.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        view.addView(title);
        view.setOnClickListener(v -> onItemClicked(item));
        return view;
    }

    private void onItemClicked(MenuItem item) {
        // With no reselected listener a tap on the checked item does nothing here; Material passes
        // it to the selected listener.
        if (item.isChecked()) {
            if (reselectedListener != null) {
                reselectedListener.onNavigationItemReselected(item);
            }
            return;
        }
        if (selectedListener == null || selectedListener.onNavigationItemSelected(item)) {
            item.setChecked(true);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The items' checked state can change through getMenu(); the row shows it when it is drawn.
        for (int i = 0; i < itemsView.getChildCount() && i < menu.size(); i++) {
            View itemView = itemsView.getChildAt(i);
            boolean checked = menu.getItem(i).isChecked();
            itemView.setSelected(checked);
            itemView.setAlpha(checked ? 1f : 0.6f);
        }
        super.dispatchDraw(canvas);
    }
}
