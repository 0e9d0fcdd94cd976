// Stand-in for the CountryCodePicker widget library (com.rilixtech): a view showing the selected
// country's dial code, e.g. "+91". The country is the device's (SIM, else network, else locale);
// its dial code comes from the app's assets/countries.json ("code" ISO code, "dial_code"), and is
// empty when the country is not listed there. The registered phone field gets a phone keyboard.
package com.rilixtech;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class CountryCodePicker extends TextView {

    private String selectedCountryCode = "";

    /**
     * No picker opens on a tap, unlike the library's country dialog; the country stays the
     * detected one.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectDeviceCountry();
    }

    /** The selected country's dial code, digits only (e.g. "91"). */
    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void registerPhoneNumberTextView(TextView phoneNumberTextView) {
        phoneNumberTextView.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    private void selectDeviceCountry() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? "" : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(iso) && telephony != null) {
            iso = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        try (InputStream in = getContext().getAssets().open("countries.json")) {
            JSONArray countries = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < countries.length(); i++) {
                if (countries.getJSONObject(i).getString("code").equalsIgnoreCase(iso)) {
                    selectedCountryCode = countries.getJSONObject(i).getString("dial_code").replaceAll("[^0-9]", "");
                }
            }
        } catch (Exception e) {
            selectedCountryCode = "";
        }
        setText("+" + selectedCountryCode);
    }
}
