/*
 * Shows a dialog that explains why a permission is needed, then either requests it or closes the
 * app. newInstance stores the code, the permission name and the explanation as fragment arguments,
 * and onCreateDialog reads them back, so they survive the fragment being recreated. Ok asks the
 * host activity for the permission. The close button and cancelling both call Utils.exit(1).
 */
package com.renvarel.evoland2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.buongiorno.wrapper.util.Utils;
import com.renvarel.evoland2.R;

public class PermissionDialogFragment extends DialogFragment {
    /**
     * These defaults are replaced from the arguments in onCreateDialog.
     */
    String mExplanation = "";
    int mPermissionRequiredCode = 0x00;
    String mPermissionRequired = "";

    public static PermissionDialogFragment newInstance(int pCode,String pTxt, String explanation) {
        PermissionDialogFragment frag = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putInt("pCode", pCode);
        args.putString("explanation", explanation);
        args.putString("pTxt", pTxt);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if the fragment was not built through newInstance, because getArguments is then
        // null.
        mPermissionRequiredCode = getArguments().getInt("pCode");
        mExplanation =  getArguments().getString("explanation");
        mPermissionRequired = getArguments().getString("pTxt");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mExplanation)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The answer reaches the activity's onRequestPermissionsResult with
                        // mPermissionRequiredCode as its request code.
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{mPermissionRequired},
                                mPermissionRequiredCode);
                    }
                }).setNegativeButton(R.string.closeApp, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.exit(1);
                    }
                });

        return builder.create();
    }

    /**
     * Back or a tap outside the dialog cancels it, which ends the app just like the close button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Utils.exit(1);
    }
}
