// Stand-in for com.hbb20.CountryCodePicker (the country code picker library, not served here): shows the selected
// country's calling code; a tap offers every region that libphonenumber knows. It starts with the SIM's country
// (TelephonyManager.getSimCountryIso()), or Ukraine, the app's home country, when the SIM tells none.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {
    private static final String HOME_REGION = "UA";

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private String region;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // XML attributes such as ccp_defaultNameCode are ignored here.
        select(simRegion(context));
        setOnClickListener(v -> showChoice());
    }

    /** The calling code of the selected country, such as "+380". */
    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneUtil.getCountryCodeForRegion(region);
    }

    /** The selected country's two-letter region code, such as "UA". */
    public String getSelectedCountryNameCode() {
        return region;
    }

    private String simRegion(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if (iso != null && phoneUtil.getSupportedRegions().contains(iso.toUpperCase(Locale.ROOT))) {
            return iso.toUpperCase(Locale.ROOT);
        }
        return HOME_REGION;
    }

    private void select(String region) {
        this.region = region;
        setText(getSelectedCountryCodeWithPlus());
    }

    private String label(String region) {
        return new Locale("", region).getDisplayCountry() + " +" + phoneUtil.getCountryCodeForRegion(region);
    }

    private void showChoice() {
        final List<String> regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        regions.sort((a, b) -> label(a).compareTo(label(b)));
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(regions.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> select(regions.get(which)))
                .show();
    }
}
