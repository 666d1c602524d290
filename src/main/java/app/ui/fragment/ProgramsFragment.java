/*
 * Loads one channel's program schedule, splits it into days and shows each day as an expanded
 * group of an ExpandableListView, with the program on air marked. The channel comes from the
 * arguments or from setChannel; loadPrograms fetches it, groupByDay rebuilds the shared days list,
 * and refreshList builds fresh adapters over it. A 30 s CountDownTimer, started in onCreateView
 * and stopped and restarted by onStop and onStart, retries while days is empty and reloads once
 * the selected program has ended. The host, which must be a NavigationActivity, drives selection
 * through setSelectedProgram, reloadSelected and the previous/next methods.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.guide.ScheduleUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.ChannelProgramsWrapper;
import com.app.tv.mediacasttv.model.DataError;
import com.app.tv.mediacasttv.model.Program;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import app.prefs.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import expandable.ProgramWrapperAdapter;
import program.ProgramListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgramsFragment extends Fragment {

    /**
     * One list per day, in ascending day order, each holding that day's programs in the order the
     * server sent them; empty until a schedule arrives, and cleared by setChannel.
     */
    public ArrayList<ArrayList<Program>> days = new ArrayList();
    Activity activity;
    TextView noProgramText;
    LinearLayout emptyView;
    ExpandableListView programList;
    /**
     * Kept even when pushing it to the adapter fails, and read by the timer to decide when to
     * reload.
     */
    Program selectedProgram = null;
    ProgramListAdapter programAdapter;
    ProgramWrapperAdapter wrapperAdapter;
    Call<ChannelProgramsWrapper> programsCall = null;
    String channelId = "";
    CountDownTimer refreshTimer;

    /**
     * Each day string has its hyphens removed and is parsed as an integer; the distinct values are
     * sorted and one group is built per value. For three programs whose days reduce to 12, 11 and
     * 12, the result is [second program], [first, third]. A null or empty list leaves the old days
     * and the list untouched. A day that is not numeric throws, which onResponse catches with a
     * retry toast.
     */
    private void groupByDay(ArrayList<Program> programs) {
        if (programs != null && !programs.isEmpty()) {
            this.days.clear();
            ArrayList dueUniqDays = new ArrayList();

            for(int i = 0; i < programs.size(); ++i) {
                if (!dueUniqDays.contains(Integer.parseInt((programs.get(i)).getDay().replace("-", "")))) {
                    dueUniqDays.add(Integer.parseInt((programs.get(i)).getDay().replace("-", "")));
                }
            }

            Collections.sort(dueUniqDays);

            for(int i = 0; i < dueUniqDays.size(); ++i) {
                ArrayList<Program> sortedDayGroup = new ArrayList();

                for(int j = 0; j < programs.size(); ++j) {
                    if (dueUniqDays.get(i).equals(Integer.parseInt((programs.get(j)).getDay().replace("-", "")))) {
                        sortedDayGroup.add(programs.get(j));
                    }
                }

                this.days.add(sortedDayGroup);
            }

            this.refreshList();
        }

    }

    /**
     * Returns 0, the top of the list, when ScheduleUtils throws.
     */
    private int findSelectedGroup() {
        int selectedGroup = 0;

        try {
            selectedGroup = ScheduleUtils.getCurrentProgramIndex(this.activity, this.days);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectedGroup;
    }

    /**
     * The channel id travels in the arguments bundle under "id" and is read back in onCreate.
     */
    public static ProgramsFragment newInstance(String id) {
        ProgramsFragment fragment = new ProgramsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startRefreshTimer() {
        // The ticks are ignored; only onFinish matters, and it calls start() again, so the check
        // repeats every 30 s until onStop cancels it.
        this.refreshTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    // load the schedule again while none has come (a failed request), and
                    // reload it once the selected program has ended
                    if (ProgramsFragment.this.days.isEmpty()) {
                        ProgramsFragment.this.loadPrograms();
                    } else if (ProgramsFragment.this.selectedProgram != null) {
                        // The end time is parsed as broadcast (GMT+3) time with minute precision;
                        // a parse failure is logged and the timer still restarts.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                        long currentTimestamp = System.currentTimeMillis();
                        if (sdf.parse(ProgramsFragment.this.selectedProgram.getEnd()).getTime() < currentTimestamp) {
                            ProgramsFragment.this.loadPrograms();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.start();
            }
        };
        this.refreshTimer.start();
    }

    /**
     * Does nothing while days is empty, so the empty view stays up. Otherwise it builds new
     * adapters over days each time, expands every group, scrolls to the group from
     * findSelectedGroup and selects the program now on air.
     */
    private void refreshList() {
        if (this.days != null && !this.days.isEmpty()) {
            this.programAdapter = new ProgramListAdapter(this.activity, this.days, this.selectedProgram, (NavigationActivity) this.activity);
            this.wrapperAdapter = new ProgramWrapperAdapter(this.programAdapter);
            this.programList.setAdapter(this.wrapperAdapter);

            for (int i = 0; i < this.days.size(); ++i) {
                this.programList.expandGroup(i);
            }

            this.programList.setSelectionFromTop(this.findSelectedGroup(), 0);

            try {
                // programAdapter is already set at this point, so setSelectedProgram does not call
                // back into refreshList.
                this.setSelectedProgram(ScheduleUtils.getCurrentProgram(this.activity, this.days));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.emptyView.setVisibility(View.GONE);
        }
    }

    private void loadPrograms() {
        // channelId is null when the arguments had no "id" or setChannel was given null; in that
        // case nothing is requested.
        if (this.channelId == null) {
            return;
        }

        // When offline, only a toast is shown; days stays as it is, so if it is empty the timer
        // tries again after 30 s.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        // A request still pending (for the channel shown before) must not answer over this one.
        if (this.programsCall != null) {
            this.programsCall.cancel();
        }
        this.programsCall = App.apiService.getChannelPrograms(
                ApiUtils.getAuthToken(this.activity),
                this.channelId
        );

        this.programsCall.enqueue(new Callback<ChannelProgramsWrapper>() {

            @Override
            public void onResponse(Call<ChannelProgramsWrapper> call, Response<ChannelProgramsWrapper> response) {
                try {
                    // A success without a body throws on getPrograms and reaches the catch below,
                    // which shows the retry toast.
                    if (response.isSuccessful()) {
                        ProgramsFragment.this.groupByDay(response.body().getPrograms());
                    } else {
                        // The error body is parsed with coreRetrofit; its specific message is
                        // shown when it has one, and the generic retry text otherwise.
                        DataError error = ApiUtils.parseError(App.coreRetrofit, response);
                        if (error.getError() == null) {
                            PrefsUtils.showToast(ProgramsFragment.this.activity, ProgramsFragment.this.activity.getResources().getString(R.string.user_info_fail_retry));
                        } else {
                            ApiUtils.showError(ProgramsFragment.this.activity, error.getError());
                        }
                    }
                } catch (Exception e) {
                    PrefsUtils.showToast(ProgramsFragment.this.activity, ProgramsFragment.this.activity.getResources().getString(R.string.user_info_fail_retry));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ChannelProgramsWrapper> call, Throwable t) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the 30 s check while the fragment is not started; the timer was built in
        // onCreateView, which runs before onStart.
        this.refreshTimer.cancel();
    }

    /**
     * Runs the timer stopped in onStop again, from a full 30 s.
     */
    @Override
    public void onStart() {
        super.onStart();
        // On the first start the timer is already running from onCreateView; cancelling it first
        // makes this a restart.
        this.refreshTimer.cancel();
        this.refreshTimer.start();
    }

    public void setSelectedProgram(Program p) {
        try {
            // Builds the adapters if none exist yet. If days is still empty, refreshList builds
            // nothing, the adapter line below throws and the catch logs it, but selectedProgram
            // has already been stored by then.
            if (this.programAdapter == null) {
                this.refreshList();
            }

            this.selectedProgram = p;
            this.programAdapter.currentProgram = p;
            // Both adapters are notified, since the wrapper adapter is the one the list view
            // holds.
            this.programAdapter.notifyDataSetChanged();
            this.wrapperAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reloadSelected() {
        try {
            // Recomputes the program on air from the held days; if that throws, the selection
            // stays as it was.
            this.setSelectedProgram(ScheduleUtils.getCurrentProgram(this.activity, this.days));
        } catch (Exception e) {
        }
    }

    public void setChannel(String id) {
        try {
            // If this runs before onCreateView, emptyView is null and the catch logs the error,
            // but channelId has already been set, and onCreateView's first load uses it.
            this.channelId = id;
            this.days.clear();
            // The adapters exist only once a schedule has been shown (refreshList).
            if (this.programAdapter != null) {
                this.programAdapter.notifyDataSetChanged();
                this.wrapperAdapter.notifyDataSetChanged();
            }
            this.emptyView.setVisibility(View.VISIBLE);
            this.loadPrograms();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the program before currentProgram (with null, the one before the program on air) and
     * scrolls to it; the player's previous button lands here.
     */
    public void selectCurrentProgram(Program currentProgram) {
        try {
            // getPreviousProgram returns null when there is nothing before; then nothing is
            // selected or scrolled.
            Program nextProgram = ScheduleUtils.getPreviousProgram(this.days, currentProgram);
            if (nextProgram != null) {
                NavigationActivity activity = (NavigationActivity) this.activity;
                if (activity != null) {
                    // The activity is told first, then the list scrolls to the program's index as
                    // given by ScheduleUtils.indexOfProgram.
                    activity.onProgramSelected(nextProgram);
                    this.programList.setSelection(
                            ScheduleUtils.indexOfProgram(this.days, nextProgram)
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects the program after currentProgram and scrolls to it.
     */
    public void selectNextProgram(Program currentProgram) {
        try {
            // Null when nothing follows currentProgram, which leaves selection and scroll
            // unchanged.
            Program nextProgram = ScheduleUtils.getNextProgram(this.days, currentProgram);
            if (nextProgram != null) {
                NavigationActivity activity = (NavigationActivity) this.activity;
                if (activity != null) {
                    activity.onProgramSelected(nextProgram);
                    this.programList.setSelection(
                            ScheduleUtils.indexOfProgram(this.days, nextProgram)
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments, channelId keeps its initial value.
            this.channelId = this.getArguments().getString("id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tv_program, container, false);
        this.activity = this.getActivity();
        this.noProgramText = root.findViewById(R.id.tvNoProgram);
        this.emptyView = root.findViewById(R.id.ll_EmptyView);
        this.programList = root.findViewById(R.id.expandableLV);
        // The views are bound before the timer starts and before the first load, because the
        // response handlers and refreshList use programList and emptyView.
        this.startRefreshTimer();
        this.loadPrograms();
        return root;
    }
}
