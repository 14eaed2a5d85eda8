/*
 * Keeps ShareActivity's character counter in step with its content field.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count runs down from a limit of 100. With 60 characters it shows 40 in dark grey.
        // With 115 characters the value is -15, shown as 15 in red, because the sign is dropped
        // and the colour marks the overflow.
        int remaining = 100 - this.activity.contentEdit.length();
        if (remaining >= 0) {
            this.activity.countView.setTextColor(Color.parseColor("#3D3D3D"));
        } else {
            this.activity.countView.setTextColor(Color.parseColor("#FF0000"));
        }
        this.activity.countView.setText("" + Math.abs(remaining));
    }
}
