/*
 * Forwards every adapter call unchanged to one wrapped adapter, and passes its change and
 * invalidation events on as this wrapper's own. A list bound to the wrapper therefore redraws when
 * the wrapped data changes. The observer is added once, in the constructor, so events flow from
 * the first moment the wrapper exists.
 */
package expandable;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Puts an expandable list adapter into an ExpandableListView: every group, child and view comes from
 * the wrapped adapter, and the wrapped adapter's changes are passed on to the list.
 */
public class ProgramWrapperAdapter extends BaseExpandableListAdapter {

    private final BaseExpandableListAdapter wrapped;

    public ProgramWrapperAdapter(BaseExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
        // This observer lets a notifyDataSetChanged on the wrapped adapter reach the list bound to
        // the wrapper. That list observes only the wrapper, so without this it would keep showing
        // stale rows.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // This calls the wrapper's own notify, which tells the observers registered on the
                // wrapper, not those on the wrapped adapter.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // An invalidation is relayed as an invalidation rather than as a change, so the
                // list drops its data instead of only re-reading it.
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Reporting the wrapped adapter's answer keeps the forwarded group and child ids read the
        // way that adapter means them.
        return wrapped.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }
}
