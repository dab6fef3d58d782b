package com.renvarel.evoland2;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class Evoland2Loading$6 implements View.OnClickListener {
    final Evoland2Loading loading;
    final ListView listView;

    Evoland2Loading$6(Evoland2Loading loading, ListView listView) {
        this.loading = loading;
        this.listView = listView;
    }

    public void onClick(View view) {
        // The null check runs on the UI thread, but access$100 is read again inside the task, so a
        // newer selection wins.
        if (Evoland2Loading.access$100(loading) != null) {
            AsyncTask.execute(new Runnable() {
                public void run() {
                    loading.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei", Evoland2Loading.access$100(loading).title, Evoland2Loading.access$100(loading).productId, listView);
                }
            });
        }
    }
}
