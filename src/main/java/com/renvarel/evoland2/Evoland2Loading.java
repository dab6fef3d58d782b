/*
 * A start screen that loads the SDL2 and native-lib libraries and wires seven orientation buttons
 * and a set of billing test buttons. It then starts Evoland2 at the end of onCreate and finishes
 * itself. The billing buttons share one ListView and the skuDetail field. Fetches run dvwaa_2
 * calls on a background thread and post a ShowSkuDetails runnable back to the UI thread, which
 * refills the list. A tapped row is stored in skuDetail, which the buy and consume buttons read.
 */
package com.renvarel.evoland2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;

import java.util.ArrayList;

public class Evoland2Loading extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared, so it can still point at this activity after it has
     * finished.
     */
    private static Evoland2Loading instance;
    static {
        // Runs once, when the class is first initialised, so both libraries are loaded before any
        // instance exists.
        System.loadLibrary("SDL2");
        System.loadLibrary("native-lib");
    }

    /**
     * Guards launchEvoland2 so that repeated calls start the game at most once per instance.
     */
    private boolean launched = false;

    /**
     * The billing row picked last; null until a row is picked.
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
            // Stays landscape when the view id matches none of the cases below.
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
                case R.id.orientationLocked:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                    break;
                case R.id.orientationSensorLandscape:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case R.id.orientationPortrait:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case R.id.orientationFullSensor:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                    break;
                case R.id.orientationReverseLandscape:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case R.id.orientationSensorPortrait:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case R.id.orientationReversePortrait:
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
            }
            activity.setRequestedOrientation(newOrientation);
        }
    }

    // Shows each SkuDetail by its title.
    private static class SkuDetailAdapter extends ArrayAdapter<SkuDetail> {
        SkuDetailAdapter(Context context, ArrayList<SkuDetail> skuDetails) {
            // simple_list_item_1 has a TextView as its root, which is why getView can cast the
            // row.
            super(context, android.R.layout.simple_list_item_1, skuDetails);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the default row view, then replaces the default toString text with the title.
            TextView row = (TextView) super.getView(position, convertView, parent);
            row.setText(getItem(position).title);
            return row;
        }
    }

    /**
     * Runs dvwaa_2.doAuthActions on AsyncTask's shared background executor, keeping it off the UI
     * thread.
     */
    private static class AuthClickListener implements View.OnClickListener {
        final Evoland2Loading loading;

        AuthClickListener(Evoland2Loading loading) {
            this.loading = loading;
        }

        public void onClick(View view) {
            AsyncTask.execute(new Runnable() {
                public void run() {
                    try {
                        dvwaa_2.doAuthActions(loading);
                    } catch (Exception e) {
                        // failures are ignored
                    }
                }
            });
        }
    }

    /**
     * Installed afresh by showSkuDetails each time the list is refilled.
     */
    private static class SkuDetailClickListener implements AdapterView.OnItemClickListener {
        final Evoland2Loading loading;

        SkuDetailClickListener(Evoland2Loading loading) {
            this.loading = loading;
        }

        /**
         * Stores the clicked row's item as the picked row; throws ClassCastException if the adapter
         * holds anything other than SkuDetail.
         */
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // Keeps the tapped row highlighted so the stored pick is visible.
            view.setSelected(true);
            loading.skuDetail = (SkuDetail) adapter.getItemAtPosition(position);
        }
    }

    /**
     * Fills the shared list with the details that dvwaa_2.getSkuDetails returns.
     */
    private static class SkuDetailsClickListener implements View.OnClickListener {
        final Evoland2Loading loading;
        final ListView listView;

        SkuDetailsClickListener(Evoland2Loading loading, ListView listView) {
            this.loading = loading;
            this.listView = listView;
        }

        /**
         * Fetch runs off the UI thread. The same fixed package name is used by the purchases, buy
         * and consume buttons.
         */
        public void onClick(View view) {
            AsyncTask.execute(new Runnable() {
                public void run() {
                    loading.retrieveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
                }
            });
        }
    }

    /**
     * Same flow as SkuDetailsClickListener, but the rows come from dvwaa_2.getPurchases, so
     * picking one afterwards stores a purchase entry in skuDetail.
     */
    private static class PurchasesClickListener implements View.OnClickListener {
        final Evoland2Loading loading;
        final ListView listView;

        PurchasesClickListener(Evoland2Loading loading, ListView listView) {
            this.loading = loading;
            this.listView = listView;
        }

        public void onClick(View view) {
            AsyncTask.execute(new Runnable() {
                public void run() {
                    loading.retrievePurchases("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
                }
            });
        }
    }

    /**
     * Starts BillingActivity_ for the stored row, after first handing dvwaa_2.setInfo the row's
     * productId and type.
     */
    private static class BuyClickListener implements View.OnClickListener {
        final Evoland2Loading loading;

        BuyClickListener(Evoland2Loading loading) {
            this.loading = loading;
        }

        public void onClick(View view) {
            // Does nothing while skuDetail is null, that is, until a row has been picked.
            if (loading.skuDetail != null) {
                Intent intent = new Intent(MainApplication.context, BillingActivity_.class);
                dvwaa_2.setInfo(3, "com.buongiorno.android.billingtest.trivialdrivesample.huawei", loading.skuDetail.productId, loading.skuDetail.type, "d3v3l0p3r");
                // Uses request code 0; this class does not override onActivityResult.
                StartActivity.startActivityForResult(loading, intent, 0);
            }
        }
    }

    /**
     * Consumes the stored row's product in the background, then shows the purchases that remain.
     */
    private static class ConsumeClickListener implements View.OnClickListener {
        final Evoland2Loading loading;
        final ListView listView;

        ConsumeClickListener(Evoland2Loading loading, ListView listView) {
            this.loading = loading;
            this.listView = listView;
        }

        public void onClick(View view) {
            // The null check runs on the UI thread, but skuDetail is read again inside the task, so a
            // newer selection wins.
            if (loading.skuDetail != null) {
                AsyncTask.execute(new Runnable() {
                    public void run() {
                        loading.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei", loading.skuDetail.title, loading.skuDetail.productId, listView);
                    }
                });
            }
        }
    }

    /**
     * Opens the store's subscription screen directly on the UI thread, since it only starts an
     * activity.
     */
    private static class ManageSubsClickListener implements View.OnClickListener {
        final Evoland2Loading loading;

        ManageSubsClickListener(Evoland2Loading loading) {
            this.loading = loading;
        }

        public void onClick(View view) {
            loading.manageSubs();
        }
    }

    /**
     * Hands the captured list view and details to showSkuDetails, on the UI thread.
     */
    private static class ShowSkuDetails implements Runnable {
        final Evoland2Loading loading;
        final ListView listView;
        /**
         * Raw type; the elements are only treated as SkuDetail when SkuDetailAdapter draws a row
         * or a row is clicked.
         */
        final ArrayList skuDetails;

        ShowSkuDetails(Evoland2Loading loading, ListView listView, ArrayList skuDetails) {
            this.loading = loading;
            this.listView = listView;
            this.skuDetails = skuDetails;
        }

        public void run() {
            showSkuDetails(loading, listView, skuDetails);
        }
    }

    /**
     * Returns the most recently created instance, or null before the first onCreate.
     */
    public static Evoland2Loading getInstance() {
        return instance;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Assigned before the layout and listeners are set up, so getInstance already works during
        // the rest of onCreate.
        instance = this;
        setContentView(R.layout.activity_loading);

        OrientationListener orientationListener = new OrientationListener(this);
        // All seven buttons share one listener, which tells them apart by view id.
        for (int id : new int[] {R.id.orientationLocked, R.id.orientationSensorLandscape,
                R.id.orientationPortrait, R.id.orientationFullSensor, R.id.orientationReverseLandscape,
                R.id.orientationSensorPortrait, R.id.orientationReversePortrait}) {
            findViewById(id).setOnClickListener(orientationListener);
        }

        // Details, purchases and consume all write into this one list, so each refill replaces
        // what another button showed.
        ListView listView = findViewById(R.id.billingList);
        findViewById(R.id.billingAuth).setOnClickListener(new AuthClickListener(this));
        findViewById(R.id.billingSkuDetails).setOnClickListener(new SkuDetailsClickListener(this, listView));
        findViewById(R.id.billingPurchases).setOnClickListener(new PurchasesClickListener(this, listView));
        findViewById(R.id.billingBuy).setOnClickListener(new BuyClickListener(this));
        findViewById(R.id.billingConsume).setOnClickListener(new ConsumeClickListener(this, listView));
        findViewById(R.id.billingManageSubs).setOnClickListener(new ManageSubsClickListener(this));

        // Runs after every listener is wired; on the first call it starts the game and finishes
        // this screen.
        launchEvoland2();
    }

    /**
     * Lists the details one row each; a clicked row is stored as skuDetail.
     */
    static void showSkuDetails(Evoland2Loading loading, ListView listView, ArrayList skuDetails) {
        // Builds a new adapter and listener on every call; skuDetail keeps its old value until a
        // row is tapped, even if that row is no longer listed.
        listView.setAdapter(new SkuDetailAdapter(loading, skuDetails));
        listView.setOnItemClickListener(new SkuDetailClickListener(loading));
    }

    /**
     * Called off the UI thread; the list is shown on it.
     */
    void retrieveSkuDetails(String packageName, ListView listView) {
        // The fetch runs on the calling background thread; only the list update is posted, because
        // views may only be touched on the UI thread.
        runOnUiThread(new ShowSkuDetails(this, listView, dvwaa_2.getSkuDetails(packageName)));
    }

    /**
     * Same as retrieveSkuDetails, but shows the purchases for the package.
     */
    void retrievePurchases(String packageName, ListView listView) {
        runOnUiThread(new ShowSkuDetails(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    /**
     * Consumes the product's purchase, then lists the purchases left.
     */
    void consumePurchase(String packageName, String title, String productId, ListView listView) {
        // Runs before getPurchases on the same background thread, so the refresh is always
        // requested after the consume call returns.
        dvwaa_2.consumePurchase(packageName, productId);
        runOnUiThread(new ShowSkuDetails(this, listView, dvwaa_2.getPurchases(packageName)));
    }

    void manageSubs() {
        // A VIEW intent for the store's subscription page, with this app's package name appended
        // as the package query value.
        StartActivity.startActivity(this, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
    }

    public void launchEvoland2() {
        if (launched) {
            return;
        }
        Intent intent = new Intent(this, Evoland2.class);
        // CLEAR_TOP closes any activities above an existing Evoland2 in the task instead of
        // stacking a second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Set only after startActivity returns, so an exception from it leaves launched false.
        launched = true;
        // Removes this screen from the back stack, so Back from the game does not return here.
        finish();
    }
}
