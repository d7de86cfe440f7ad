// Stand-in for the KProgressHUD library, which no registry here serves: a small working dialog
// with a spinner and a label, under the library's own names.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    /** Speed of the spinner's animation. */
    public int f = 1;
    public final Dialog dialog;
    private final TextView label;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Sets the label. */
    public KProgressHUD d(String text) {
        label.setText(text);
        return this;
    }

    /** Sets whether back closes the HUD. */
    public KProgressHUD b(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Sets how much the screen behind is dimmed. */
    public KProgressHUD c(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD f() {
        dialog.show();
        return this;
    }

    /** Dismisses the HUD. */
    public void a() {
        dialog.dismiss();
    }

    public enum Style {
        SPIN_INDETERMINATE
    }
}
