/*
 * Shows language, time-zone and video-quality settings. Two language buttons, Ukrainian at index 0
 * and Russian at index 1, are styled as a toggle pair, and two booleans record which one is
 * active. Choosing the other language sets the locale, saves it and restarts the navigation
 * activity. The time-zone row opens the time-zone screen in the host, and the quality slider only
 * updates its two labels.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.ui.activity.NavigationActivity;

import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * Parallel to languageButtonIds: index 0 is the Ukrainian button and index 1 the Russian one.
     */
    private final Button[] languageButtons = new Button[2];
    private final int[] languageButtonIds = {R.id.bt_ukrainian, R.id.bt_russian};
    /**
     * Exactly one of these is true after each change, and a click is acted on only when it names
     * the language that is not currently active.
     */
    boolean ukrainianChecked = true;
    boolean russianChecked = false;
    SeekBar qualitySeekBar;
    ConstraintLayout timezoneLayout;
    TextView resolutionLabel;
    TextView qualityLabel;

    Activity activity;
    /**
     * The button currently styled as checked; selectLanguageButton updates it on every call.
     */
    private Button selectedButton;

    private void setLanguage(String language) {
        // An empty language code changes nothing.
        if (language.equalsIgnoreCase("")) return;
        else {
            Locale myLocale = new Locale(language);
            Locale.setDefault(myLocale);
            // The new configuration carries only the locale and is applied to the base context's
            // resources.
            Configuration config = new Configuration();
            config.locale = myLocale;
            activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
            saveLanguage(language);


            // A new navigation activity is started and the current one is finished with no
            // transition animation, so the screens are rebuilt after the change.
            startActivity(new Intent(activity, NavigationActivity.class));
            activity.finish();
            activity.overridePendingTransition(0, 0);

        }
    }

    private void saveLanguage(String language) {
        PrefsUtils.saveString(activity, "GlobalPreferences", "Language", language);
    }

    private void selectLanguageButton(Button previousButton, Button nextButton) {
        // Unchecks previous before checking next, so when both are the same button it ends up
        // checked.
        previousButton.setTextColor(getResources().getColor(R.color.tgButtonUncheckedColor));
        previousButton.setBackground(getResources().getDrawable(R.drawable.bg_unchecked_button));
        nextButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        nextButton.setBackground(getResources().getDrawable(R.drawable.bg_checked_button));
        selectedButton = nextButton;
    }

    public void onLanguageClick(View view) {
        switch (view.getId()) {
            // Russian is applied only if Ukrainian was active; the restart is requested before the
            // buttons and flags are updated.
            case R.id.bt_russian:
                if (ukrainianChecked) {
                    setLanguage("ru");
                    selectLanguageButton(selectedButton, languageButtons[1]);
                    Log.d("RU", "RU");
                    russianChecked = true;
                    ukrainianChecked = false;
                }
                break;
            case R.id.bt_ukrainian:
                if (russianChecked) {
                    setLanguage("uk");
                    selectLanguageButton(selectedButton, languageButtons[0]);
                    Log.d("UKR", "UKR");
                    ukrainianChecked = true;
                    russianChecked = false;
                }
                break;
        }
    }

    /**
     * Swaps in a new time-zone screen through the host, which must be a NavigationActivity.
     */
    public void onTimeZoneClick(View view) {
        TimezoneFragment timezoneFragment = new TimezoneFragment();
        ((NavigationActivity) activity).replaceFragment(timezoneFragment, "TimeZoneFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_new, container, false);
        activity = getActivity();
        qualitySeekBar = (SeekBar) view.findViewById(R.id.seek_bar_video_quality);
        timezoneLayout = (ConstraintLayout) view.findViewById(R.id.layoutTimezone);
        resolutionLabel = (TextView) view.findViewById(R.id.tv_quality_right_side);
        qualityLabel = (TextView) view.findViewById(R.id.tv_quality_left_side);
        // Binds each button from its matching id and routes both buttons to onLanguageClick.
        for (int i = 0; i < languageButtons.length; i++) {
            languageButtons[i] = (Button) view.findViewById(languageButtonIds[i]);
            languageButtons[i].setOnClickListener(this::onLanguageClick);
        }
        timezoneLayout.setOnClickListener(this::onTimeZoneClick);
        // Ukrainian starts selected: passing the same button as both arguments leaves it checked
        // and sets selectedButton.
        selectedButton = languageButtons[0];
        selectLanguageButton(selectedButton, languageButtons[0]);
        for (Button button : languageButtons) {
            System.out.println(PrefsUtils.getString(activity, "Language"));
            // The saved code is matched against each button's displayed text: "ru" selects the
            // button labelled in Russian and "uk" the Ukrainian one, while any other saved value
            // keeps the Ukrainian default.
            if (PrefsUtils.getString(activity, "Language").equals("ru") && button.getText().equals("Русский")) {
                selectLanguageButton(selectedButton, button);
                russianChecked = true;
                ukrainianChecked = false;
            } else if (PrefsUtils.getString(activity, "Language").equals("uk") && button.getText().equals("Українська")) {
                selectLanguageButton(selectedButton, button);
                russianChecked = false;
                ukrainianChecked = true;
            }
        }
        // Progress is reset before the range is set to 0..2 and before the listener is attached,
        // so this reset does not update the labels.
        qualitySeekBar.setProgress(0);
        qualitySeekBar.setMax(2);
        qualitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step maps to a resolution and quality label: 0 is 480p/SD, 1 is 720p/HD and
                // 2 is 1080p/FullHD.
                switch (progress) {
                    case 0:
                        resolutionLabel.setText("480p");
                        qualityLabel.setText("SD");
                        break;
                    case 1:
                        resolutionLabel.setText("720p");
                        qualityLabel.setText("HD");
                        break;
                    case 2:
                        resolutionLabel.setText("1080p");
                        qualityLabel.setText("FullHD");
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }
}
