/*
 * Backs an expandable list with a list of days, each an ordered list of programmes. Group and
 * child positions index straight into those lists, so their shape must not change without a
 * notify. Rows are reused through convertView, so every bind sets the text, the highlight and the
 * click handler anew. currentProgram is public and read at bind time, so a change to it shows on
 * the next redraw.
 */
package program;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.guide.ScheduleUtils;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Program;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.ArrayList;

/**
 * A channel's schedule: one group per day (labelled by ScheduleUtils.formatDate), the day's
 * programmes as its children with their start time. currentProgram is highlighted; a click on a
 * programme goes to NavigationActivity.onProgramSelected.
 */
public class ProgramListAdapter extends BaseExpandableListAdapter {

    Activity activity;
    ArrayList<ArrayList<Program>> days;
    NavigationActivity navActivity;
    public Program currentProgram;

    public ProgramListAdapter(Activity activity, ArrayList<ArrayList<Program>> days, Program currentProgram,
                              NavigationActivity navActivity) {
        this.activity = activity;
        this.days = days;
        this.currentProgram = currentProgram;
        this.navActivity = navActivity;
    }

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position past the end of days throws IndexOutOfBoundsException.
        return days.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return days.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift when days are added or removed, which is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is only the position within the day, so the first programme of every day returns 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_program_day, parent, false);
        }
        TextView dayText = convertView.findViewById(R.id.tv_program_day);
        // An empty day gets a blank label, because it has no programme to take the date from.
        // Otherwise the first programme's day stands for the whole group. A day string that is not
        // digits with dashes throws NumberFormatException in parseInt.
        ArrayList<Program> day = days.get(groupPosition);
        // "2024-03-05" becomes the yyyyMMdd number 20240305 that formatDate reads.
        dayText.setText(day.isEmpty() ? ""
                : ScheduleUtils.formatDate(activity, Integer.parseInt(day.get(0).getDay().replace("-", ""))));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_program, parent, false);
        }
        final Program program = days.get(groupPosition).get(childPosition);
        TextView timeText = convertView.findViewById(R.id.tv_program_time);
        TextView titleText = convertView.findViewById(R.id.tv_program_title);
        timeText.setText(ScheduleUtils.formatTime(activity, program.getStart()));
        titleText.setText(program.getTitle());
        // Programmes are compared by id rather than by object, so a fresh copy of the current
        // programme still matches. A null current programme or a null id never highlights.
        convertView.setActivated(currentProgram != null && currentProgram.getId() != null
                && currentProgram.getId().equals(program.getId()));
        // The handler is set on every bind. A reused row would otherwise keep the handler, and so
        // the programme, of the row it showed before.
        convertView.setOnClickListener(view -> navActivity.onProgramSelected(program));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
