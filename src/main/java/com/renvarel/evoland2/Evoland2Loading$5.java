package com.renvarel.evoland2;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.dvwaa_2;

class Evoland2Loading$5 implements View.OnClickListener {
    final Evoland2Loading loading;

    Evoland2Loading$5(Evoland2Loading loading) {
        this.loading = loading;
    }

    public void onClick(View view) {
        // Does nothing while access$100 is null, that is, until a row has been picked.
        if (Evoland2Loading.access$100(loading) != null) {
            Intent intent = new Intent(MainApplication.context, BillingActivity_.class);
            // Info is set before the billing activity starts. Its result comes back with request
            // code 0.
            dvwaa_2.setInfo(3, "com.buongiorno.android.billingtest.trivialdrivesample.huawei", Evoland2Loading.access$100(loading).productId, Evoland2Loading.access$100(loading).type, "d3v3l0p3r");
            StartActivity.startActivityForResult(loading, intent, 0);
        }
    }
}
