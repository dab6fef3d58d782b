package com.renvarel.evoland2;

import android.view.View;

class Evoland2Loading$7 implements View.OnClickListener {
    final Evoland2Loading loading;

    Evoland2Loading$7(Evoland2Loading loading) {
        this.loading = loading;
    }

    /**
     * Runs on the UI thread, unlike the fetch and consume buttons.
     */
    public void onClick(View view) {
        loading.manageSubs();
    }
}
