package com.renvarel.evoland2;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.dvwaa_2;

class Evoland2Loading$1 implements View.OnClickListener {
    final Evoland2Loading loading;

    Evoland2Loading$1(Evoland2Loading loading) {
        this.loading = loading;
    }

    public void onClick(View view) {
        // Auth runs on the shared AsyncTask executor, off the UI thread, so the click returns at
        // once.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    dvwaa_2.doAuthActions(Evoland2Loading.access$000(loading));
                } catch (Exception e) {
                    // failures are ignored
                }
            }
        });
    }
}
