package com.renvarel.evoland2;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class Evoland2Loading$3 implements View.OnClickListener {
    final Evoland2Loading loading;
    final ListView listView;

    Evoland2Loading$3(Evoland2Loading loading, ListView listView) {
        this.loading = loading;
        this.listView = listView;
    }

    /**
     * Fetch runs off the UI thread. The same fixed package name is used by $4, $5 and $6.
     */
    public void onClick(View view) {
        AsyncTask.execute(new Runnable() {
            public void run() {
                loading.retriveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }
        });
    }
}
