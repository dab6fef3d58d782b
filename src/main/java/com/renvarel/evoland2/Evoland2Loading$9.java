package com.renvarel.evoland2;

import android.widget.ListView;

import java.util.ArrayList;

/**
 * Same body as $8 and $10: hands the captured list view and details to access$200.
 */
class Evoland2Loading$9 implements Runnable {
    final Evoland2Loading loading;
    final ListView listView;
    final ArrayList skuDetails;

    Evoland2Loading$9(Evoland2Loading loading, ListView listView, ArrayList skuDetails) {
        this.loading = loading;
        this.listView = listView;
        this.skuDetails = skuDetails;
    }

    public void run() {
        Evoland2Loading.access$200(loading, listView, skuDetails);
    }
}
