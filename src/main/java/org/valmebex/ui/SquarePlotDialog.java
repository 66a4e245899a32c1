/*
 * On activation, shows a dialog holding one SquareView, centred in a horizontal layout. The tool
 * keeps no state beyond its context, and the dialog is not closed by touches outside it.
 */
package org.valmebex.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;

public class SquarePlotDialog extends MapTool
{
    private final Context context;

    public SquarePlotDialog(Context context, Construction plotter, ToolList list)
    {
        super(plotter, list);
        this.context = context;
    }

    @Override
    public void onActivate()
    {
        super.onActivate();

        final AlertDialog.Builder build = new AlertDialog.Builder(context);
        final SquareView squareView = new SquareView(this, context);
        final LinearLayout layout = new LinearLayout(context);
        layout.addView(squareView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        build.setView(layout);
        // show builds and shows the dialog; outside-touch cancelling is a Dialog setting, so it is
        // turned off on the result.
        AlertDialog alert = build.show();
        alert.setCanceledOnTouchOutside(false);
    }
}
