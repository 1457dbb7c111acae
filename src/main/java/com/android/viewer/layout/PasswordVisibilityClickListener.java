/*
 * Toggles whether the password field in the add-device dialog shows its text. The state is kept on
 * the parent show listener, so each click flips the shared flag, then sets the matching icon and
 * text transformation on the input field.
 */
package com.android.viewer.layout;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.veltazo.android.IPCamWatcher.R;

class PasswordVisibilityClickListener implements View.OnClickListener {
    final AddDevicePasswordShowListener parent;
    final ImageButton button;

    PasswordVisibilityClickListener(AddDevicePasswordShowListener parent, ImageButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Flipping first and then branching on the new value keeps the icon and the field in step.
        // The "on" icon pairs with plain text and "off" with masked text.
        parent.passwordVisible = !parent.passwordVisible;
        if (parent.passwordVisible) {
            button.setImageResource(R.drawable.on);
            ((EditText) parent.layout.dialogView.findViewById(R.id.input_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            button.setImageResource(R.drawable.off);
            ((EditText) parent.layout.dialogView.findViewById(R.id.input_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
