/*
 * Lets the user pick a time-zone option from a server-supplied list and save it. onViewCreated
 * requests the options and, on success, builds a list of Timezone items that setupList hands to a
 * TimezoneAdapter; tapping a row goes through onTimezoneSelected, which leaves exactly one item
 * checked. The save button posts the adapter's selected value and, when the server answers with
 * status "success", recreates the activity. timezoneAdapter is null until the list arrives, and
 * saveTimezone checks for that.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ApiUtils;
import app.guide.NetworkUtils;
import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.GetTimezones;
import com.app.tv.mediacasttv.model.SetTimezone;
import com.app.tv.mediacasttv.model.Timezone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timezone.IntegerCallback;
import timezone.TimezoneAdapter;

public class TimezoneFragment extends Fragment {
    Activity activity;
    RecyclerView timezoneList;
    Call<GetTimezones> timezoneCall;
    Call<SetTimezone> saveCall;
    TimezoneAdapter timezoneAdapter;
    Button saveButton;

    private void setupList(ArrayList<Timezone> timezones) {
        // Each row tap reports its position as an Integer through cb, which routes it to
        // onTimezoneSelected.
        IntegerCallback cb = (IntegerCallback<Integer>) position -> onTimezoneSelected(position);
        timezoneAdapter = new TimezoneAdapter(timezones, cb);
        timezoneList.setLayoutManager(new LinearLayoutManager(getContext()));
        timezoneList.setAdapter(timezoneAdapter);
    }

    private void onTimezoneSelected(Integer position) {
        // Works on the adapter's own items, checking only the tapped one and unchecking the rest,
        // then hands the same list back so the adapter redraws. Tapping position 2 of the nine
        // items checks "-02" and clears "live", which started checked.
        ArrayList<Timezone> timezones = timezoneAdapter.getItems();
        new ArrayList();
        Timezone selectedItem = timezones.get(position);

        for(int i = 0; i < timezones.size(); ++i) {
            if (i != position) {
                ((Timezone)timezones.get(i)).setChecked(false);
            } else {
                ((Timezone)timezones.get(i)).setChecked(true);
            }
        }
        timezoneAdapter.setItems(timezones);
    }

    private void saveTimezone(View view) {
        // The network check comes first, so when offline a toast is shown even if the list exists.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            PrefsUtils.showToast(this.activity, this.activity.getResources().getString(R.string.no_internet_connection));
        } else {
            // Before the list has loaded (or when loading failed) there is nothing to save.
            if (this.timezoneAdapter == null) {
                return;
            }
            // Which item counts as selected is up to the adapter; its value is sent as the
            // "time_zone" parameter.
            String selectedTimezone = this.timezoneAdapter.getSelectedTimezone();
            Map<String, String> params = new HashMap();
            params.put("time_zone", selectedTimezone);
            this.saveCall = App.apiService.setTimezone(ApiUtils.getAuthToken(this.activity), params);
            this.saveCall.enqueue(new Callback<SetTimezone>() {
                @Override
                public void onResponse(Call<SetTimezone> call, Response<SetTimezone> response) {
                    // Success needs both an HTTP success and a status of "success" in the body;
                    // anything else shows the retry message and keeps the current activity.
                    if (response.isSuccessful() && ((SetTimezone)response.body()).getStatus().equals("success")) {
                        PrefsUtils.showToast(TimezoneFragment.this.activity, TimezoneFragment.this.activity.getResources().getString(R.string.timezone_succes));
                        // recreate destroys and rebuilds the activity together with its fragments,
                        // this one included.
                        TimezoneFragment.this.activity.recreate();
                    } else {
                        PrefsUtils.showToast(TimezoneFragment.this.activity, TimezoneFragment.this.activity.getResources().getString(R.string.request_fail_retry));
                    }
                }

                @Override
                public void onFailure(Call<SetTimezone> call, Throwable t) {
                    PrefsUtils.showToast(TimezoneFragment.this.activity, TimezoneFragment.this.activity.getResources().getString(R.string.request_fail_retry));
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is set in onCreateView, which runs before onViewCreated, so it is available
        // here. When offline no request is made, and the list stays empty until the fragment's
        // view is created again.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            PrefsUtils.showToast(this.activity, this.activity.getResources().getString(R.string.no_internet_connection));
        } else {
            this.timezoneCall = App.apiService.getTimezones(ApiUtils.getAuthToken(this.activity));
            this.timezoneCall.enqueue(new Callback<GetTimezones>() {
                @Override
                public void onResponse(Call<GetTimezones> call, Response<GetTimezones> response) {
                    // The order here sets the list order: "live" comes first and starts checked,
                    // then the offsets run from -01 to -10. There are no -03 or -04 entries.
                    // An error response, e.g. for an expired session, has no list: the retry
                    // message is shown and the list stays empty.
                    if (!response.isSuccessful()) {
                        PrefsUtils.showToast(TimezoneFragment.this.activity, TimezoneFragment.this.activity.getResources().getString(R.string.request_fail_retry));
                        return;
                    }
                    ArrayList<Timezone> timezones = new ArrayList();
                    // Each item pairs a response field with a label and an initial checked flag.
                    timezones.add(new Timezone(response.body().live, "live", true));
                    timezones.add(new Timezone(response.body().minus1, "-01", false));
                    timezones.add(new Timezone(response.body().minus2, "-02", false));
                    timezones.add(new Timezone(response.body().minus5, "-05", false));
                    timezones.add(new Timezone(response.body().minus6, "-06", false));
                    timezones.add(new Timezone(response.body().minus7, "-07", false));
                    timezones.add(new Timezone(response.body().minus8, "-08", false));
                    timezones.add(new Timezone(response.body().minus9, "-09", false));
                    timezones.add(new Timezone(response.body().minus10, "-10", false));
                    TimezoneFragment.this.setupList(timezones);
                }

                @Override
                public void onFailure(Call<GetTimezones> call, Throwable t) {
                    // After a network failure the adapter stays null, so a later save press does
                    // nothing.
                    PrefsUtils.showToast(TimezoneFragment.this.activity, TimezoneFragment.this.activity.getResources().getString(R.string.request_fail_retry));
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timezone, container, false);
        this.activity = this.getActivity();
        this.timezoneList = view.findViewById(R.id.rvTimezones);
        this.saveButton = view.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(clickedView -> {
            TimezoneFragment.this.saveTimezone(clickedView);
        });
        return view;
    }
}
