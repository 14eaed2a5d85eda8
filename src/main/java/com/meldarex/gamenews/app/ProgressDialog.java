/*
 * A DialogFragment that shows one progress indicator with a message, found and removed by the
 * fixed tag "ProgressDialog". showDialog does nothing if one is already showing, unless replace is
 * true, in which case the old one is removed in the same transaction that shows the new one. The
 * transaction is added to the back stack, so the Back key pops it. dismiss finds the fragment by
 * the same tag and closes it. onCreateDialog builds a horizontal row with the inflated progress
 * layout followed by the message text.
 */
package com.meldarex.gamenews.app;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;

public class ProgressDialog extends DialogFragment {
    String message;
    TextView messageView = null;

    public ProgressDialog() {
        this(null);
    }

    /**
     * A null message leaves the text view empty.
     */
    public ProgressDialog(String message) {
        super();
        this.message = message;
    }

    public static void showDialog(FragmentActivity activity, int messageId) {
        showDialog(activity, activity.getString(messageId), false);
    }

    /**
     * The tag lookup enforces a single dialog per activity; replace=false keeps the existing one
     * and ignores the new message.
     */
    public static void showDialog(FragmentActivity activity, String message, boolean replace) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        if (prev != null) {
            if (!replace) {
                return;
            }
            fragmentTransaction.remove(prev);
        }

        fragmentTransaction.addToBackStack(null);

        ProgressDialog progressDialog = new ProgressDialog(message);

        progressDialog.show(fragmentTransaction, "ProgressDialog");
    }

    public static void showDialog(FragmentActivity activity, String message) {
        showDialog(activity, message, false);
    }

    /**
     * A null activity, or no dialog with that tag, does nothing.
     */
    public static void dismiss(FragmentActivity context) {
        if (null != context) {
            FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = (DialogFragment) context.getSupportFragmentManager().findFragmentByTag(
                    "ProgressDialog");
            if (dialogFragment != null) {
                dialogFragment.dismiss();
                fragmentTransaction.remove(dialogFragment);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.OverlayDialogTheme);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsInfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageView = new TextView(getActivity());

        layout.setGravity(Gravity.CENTER_VERTICAL);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#8A8A8A"));
        messageView.setTextSize(19);
        // Inflating into the layout before addView puts the progress image to the left of the
        // message.
        LayoutInflater.from(getActivity()).inflate(R.layout.progedssimage, layout);
        layout.addView(messageView, paramsInfo);

        dialog.setContentView(layout);
        return dialog;
    }

}
