package com.renvarel.evoland2;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class Evoland2Loading$4 implements View.OnClickListener {
    final Evoland2Loading loading;
    final ListView listView;

    Evoland2Loading$4(Evoland2Loading loading, ListView listView) {
        this.loading = loading;
        this.listView = listView;
    }

    /**
     * Purchase lookup runs off the UI thread, with the same fixed package name as the other
     * billing buttons.
     */
    public void onClick(View view) {
        AsyncTask.execute(new Runnable() {
            public void run() {
                loading.retrievePurchases("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }
        });
    }
}
