package com.renvarel.evoland2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;

import java.util.ArrayList;

/**
 * Launch step: loads the native libraries, starts Evoland2, then finishes itself.
 */
public class Evoland2Loading extends AppCompatActivity {
    private static Evoland2Loading instance;
    static {
        System.loadLibrary("SDL2");
        System.loadLibrary("native-lib");
    }

    /**
     * Per instance only; a recreated activity starts again from false.
     */
    private boolean launched = false;

    /**
     * The billing row picked last, read through access$100; null until a row is picked.
     */
    private SkuDetail skuDetail;

    // Maps the clicked view's id to a requested screen orientation.
    private static class OrientationListener implements View.OnClickListener {
        private Activity activity;

        public OrientationListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Any view id not listed below keeps plain landscape.
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
                case R.id.bestChoice:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.bottom:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.bounce:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.bounceStart:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                case R.id.blocking:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.bounceEnd:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.bounceBoth:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
            }
            activity.setRequestedOrientation(newOrientation);
        }
    }

    // Shows each SkuDetail by its title.
    private static class SkuDetailAdapter extends ArrayAdapter<SkuDetail> {
        SkuDetailAdapter(Context context, ArrayList<SkuDetail> skuDetails) {
            super(context, android.R.layout.simple_list_item_1, skuDetails);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            row.setText(getItem(position).title);
            return row;
        }
    }

    /**
     * Null until the first onCreate; after finish() it still holds the last instance.
     */
    public static Evoland2Loading getInstance() {
        return instance;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        instance = this;
        setContentView(R.layout.activity_loading);

        OrientationListener orientationListener = new OrientationListener(this);
        for (int id : new int[] {R.id.bestChoice, R.id.bottom, R.id.bounce, R.id.bounceStart,
                R.id.blocking, R.id.bounceEnd, R.id.bounceBoth}) {
            findViewById(id).setOnClickListener(orientationListener);
        }

        ListView listView = findViewById(R.id.billingList);
        findViewById(R.id.billingAuth).setOnClickListener(new Evoland2Loading$1(this));
        findViewById(R.id.billingSkuDetails).setOnClickListener(new Evoland2Loading$3(this, listView));
        findViewById(R.id.billingPurchases).setOnClickListener(new Evoland2Loading$4(this, listView));
        findViewById(R.id.billingBuy).setOnClickListener(new Evoland2Loading$5(this));
        findViewById(R.id.billingConsume).setOnClickListener(new Evoland2Loading$6(this, listView));
        findViewById(R.id.billingManageSubs).setOnClickListener(new Evoland2Loading$7(this));

        launchEvoland2();
    }

    static Activity access$000(Evoland2Loading loading) {
        return loading;
    }

    static SkuDetail access$100(Evoland2Loading loading) {
        return loading.skuDetail;
    }

    static SkuDetail access$102(Evoland2Loading loading, SkuDetail skuDetail) {
        return loading.skuDetail = skuDetail;
    }

    /**
     * Lists the details one row each; a clicked row is stored through access$102.
     */
    static void access$200(Evoland2Loading loading, ListView listView, ArrayList skuDetails) {
        listView.setAdapter(new SkuDetailAdapter(loading, skuDetails));
        listView.setOnItemClickListener(new Evoland2Loading$2(loading));
    }

    /**
     * Called off the UI thread; the list is shown on it.
     */
    void retriveSkuDetails(String packageName, ListView listView) {
        runOnUiThread(new Evoland2Loading$8(this, listView, dvwaa_2.getSkuDetails(packageName)));
    }

    void retrievePurchases(String packageName, ListView listView) {
        runOnUiThread(new Evoland2Loading$9(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    /**
     * Consumes the product's purchase, then lists the purchases left.
     */
    void consumePurchase(String packageName, String title, String productId, ListView listView) {
        dvwaa_2.consumePurchase(packageName, productId);
        runOnUiThread(new Evoland2Loading$10(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    void manageSubs() {
        StartActivity.startActivity(this, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
    }

    /**
     * Later calls on the same instance return early. CLEAR_TOP closes anything above an existing
     * Evoland2 in the task instead of stacking a second copy.
     */
    public void launchEvoland2() {
        if (launched) {
            return;
        }
        Intent intent = new Intent(this, Evoland2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        launched = true;
        // Removed from the back stack, so Back from the game does not return here.
        finish();
    }
}
