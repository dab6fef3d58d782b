package com.renvarel.evoland2;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class Evoland2Loading$2 implements AdapterView.OnItemClickListener {
    final Evoland2Loading loading;

    Evoland2Loading$2(Evoland2Loading loading) {
        this.loading = loading;
    }

    /**
     * Stores the clicked row's item through access$102; throws ClassCastException if the adapter
     * holds anything other than SkuDetail.
     */
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        view.setSelected(true);
        Evoland2Loading.access$102(loading, (SkuDetail) adapter.getItemAtPosition(position));
    }
}
