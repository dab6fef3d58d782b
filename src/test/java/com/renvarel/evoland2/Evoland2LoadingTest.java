/*
 * Drives the Evoland2Loading screen under Robolectric. It checks that launching starts the
 * Evoland2 game once and finishes, that each orientation button requests its orientation, and that
 * the billing buttons behave as expected. Those buttons list dvwaa_2's catalogue and purchases,
 * open the purchase screen for a picked row, consume a picked purchase and ask for auth. setUp
 * builds a fresh activity for every test. Billing clicks go through click, which waits for the
 * work they hand to the background and then drains the main looper, so list updates are visible
 * before the asserts. dvwaa_2 keeps its lists in static maps, so purchase counts are read before
 * and compared after rather than assumed empty.
 */
package com.renvarel.evoland2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Evoland2LoadingTest {
    /**
     * Key under which every entry is added to dvwaa_2, whose maps are keyed by package name; an
     * entry added under any other name would not be listed by the screen.
     */
    private static final String PACKAGE = "com.buongiorno.android.billingtest.trivialdrivesample.huawei";

    /**
     * Built anew in setUp, so each test starts from a freshly launched screen.
     */
    private Evoland2Loading loading;
    /**
     * The billingList view that the listing buttons fill and that row and pick read.
     */
    private ListView list;

    @Before
    public void setUp() {
        // setup() runs create, start, postCreate, resume and visible, so whatever the screen
        // starts during launch is already recorded by its shadow.
        loading = Robolectric.buildActivity(Evoland2Loading.class).setup().get();
        list = loading.findViewById(R.id.billingList);
    }

    @Test
    public void launchStartsTheGameOnceAndFinishes() {
        // getInstance is expected to hand back this very activity once setup() has returned.
        assertSame(loading, Evoland2Loading.getInstance());
        // getNextStartedActivity removes the oldest recorded start, so a later call sees only
        // starts made after this one.
        Intent started = shadowOf(loading).getNextStartedActivity();
        assertEquals(Evoland2.class.getName(), started.getComponent().getClassName());
        // Compared with assertEquals, so the intent must carry FLAG_ACTIVITY_CLEAR_TOP and no
        // other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertTrue(loading.isFinishing());

        // The launch start was taken off the queue above, so null after this second call means it
        // started nothing new.
        loading.launchEvoland2();
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void orientationButtonsRequestTheirOrientation() {
        // Each row pairs a button id with the ActivityInfo constant its click is expected to
        // request.
        int[][] orientations = {
                {R.id.orientationLocked, ActivityInfo.SCREEN_ORIENTATION_LOCKED},
                {R.id.orientationSensorLandscape, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE},
                {R.id.orientationPortrait, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
                {R.id.orientationFullSensor, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR},
                {R.id.orientationReverseLandscape, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
                {R.id.orientationSensorPortrait, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT},
                {R.id.orientationReversePortrait, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT}};
        for (int[] orientation : orientations) {
            // The value is read right after each click, so every row checks only its own button
            // even though each click replaces the previous request.
            loading.findViewById(orientation[0]).performClick();
            assertEquals(orientation[1], loading.getRequestedOrientation());
        }
    }

    @Test
    public void skuDetailsListedThenPickedRowBoughtUnpaid() throws Exception {
        dvwaa_2.addSkuDetail(PACKAGE, new SkuDetail("gold", "inapp", "Gold"));
        dvwaa_2.addSkuDetail(PACKAGE, new SkuDetail("pass", "subs", "Season pass"));
        // Counted first because dvwaa_2's purchase list is static and may already hold entries
        // from other tests.
        int purchases = dvwaa_2.getPurchases(PACKAGE).size();

        click(R.id.billingSkuDetails);
        // Both entries added above are listed, and row 1 is "Season pass", the second one added,
        // so the adapter keeps dvwaa_2's order.
        assertEquals(2, list.getCount());
        assertEquals("Season pass", row(1));
        pick(1);
        click(R.id.billingBuy);

        // The buy click is expected to start BillingActivity_ for a result with request code 0,
        // after handing appId 3, PACKAGE and the picked entry's id "pass" and type "subs" to
        // dvwaa_2.setInfo.
        ShadowActivity.IntentForResult buy = shadowOf(loading).getNextStartedActivityForResult();
        assertEquals(BillingActivity_.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(0, buy.requestCode);
        assertEquals(3, dvwaa_2.appId);
        assertEquals(PACKAGE, dvwaa_2.packageName);
        assertEquals("pass", dvwaa_2.productId);
        assertEquals("subs", dvwaa_2.type);
        // Creating BillingActivity_ runs its onCreate, which sets RESULT_CANCELED and finishes
        // without recording a purchase, so the count stays where it was.
        BillingActivity_ billing = Robolectric.buildActivity(BillingActivity_.class, buy.intent).create().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
        assertEquals(purchases, dvwaa_2.getPurchases(PACKAGE).size());
    }

    @Test
    public void purchasesListedThenPickedOneConsumed() throws Exception {
        dvwaa_2.addPurchase(PACKAGE, new SkuDetail("potion", "inapp", "Potion"));
        dvwaa_2.addPurchase(PACKAGE, new SkuDetail("elixir", "inapp", "Elixir"));

        click(R.id.billingPurchases);
        // The list may also hold purchases left by other tests, so positions are counted from the
        // end. With three rows, Potion is row 1 and Elixir row 2. Consuming Potion leaves two
        // rows, and Elixir moves up to row 1.
        int listed = list.getCount();
        assertEquals("Elixir", row(listed - 1));
        pick(listed - 2);
        click(R.id.billingConsume);

        assertEquals(listed - 1, list.getCount());
        assertEquals("Elixir", row(listed - 2));
    }

    @Test
    public void buyAndConsumeDoNothingWithoutAPickedRow() throws Exception {
        dvwaa_2.addPurchase(PACKAGE, new SkuDetail("key", "inapp", "Key"));
        int purchases = dvwaa_2.getPurchases(PACKAGE).size();
        // Clears a start left over from launch, so the null check at the end concerns only what
        // the two clicks start.
        shadowOf(loading).getNextStartedActivityForResult();

        click(R.id.billingBuy);
        click(R.id.billingConsume);

        assertNull(shadowOf(loading).getNextStartedActivityForResult());
        assertEquals(purchases, dvwaa_2.getPurchases(PACKAGE).size());
        // No listing button was clicked, so the list is empty and there is no picked row for buy
        // or consume to act on.
        assertEquals(0, list.getCount());
    }

    @Test
    public void manageSubscriptionsOpensTheStorePage() throws Exception {
        // Removes the game start made during launch, so the next start read is the one the click
        // makes.
        shadowOf(loading).getNextStartedActivity();
        click(R.id.billingManageSubs);

        Intent store = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The page named here carries the game's own package id, not PACKAGE.
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.renvarel.evoland2.gameloft",
                store.getDataString());
    }

    @Test
    public void authReachesTheWrapperOffTheUiThread() throws Exception {
        // authRequests is a static counter, so the test reads it first and expects exactly one
        // more after the click.
        int requests = dvwaa_2.authRequests;
        click(R.id.billingAuth);
        assertEquals(requests + 1, dvwaa_2.authRequests);
    }

    /**
     * Clicks, waits for what the click handed to the AsyncTask executor, then runs what that
     * posted to the UI thread.
     */
    private void click(int id) throws InterruptedException {
        // performClick runs the button's handler right away on the test thread.
        loading.findViewById(id).performClick();
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, which runs tasks one at a time in the order
        // given, so the latch opens only after any task the click queued has finished.
        AsyncTask.execute(done::countDown);
        // Fails after five seconds instead of hanging when the background work never finishes.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Runs what the background work posted to the main looper, such as adapter updates, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(int position) {
        // Builds a fresh row view from the adapter and reads its text, which holds only while rows
        // are TextViews.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private void pick(int position) {
        // Fires the list's item-click listener with the position as id, as a tap on that row
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
