package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the billing wrapper's purchase screen (not served by a registry): it answers
 * unpaid, RESULT_CANCELED, and records no purchase.
 */
public class BillingActivity_ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
