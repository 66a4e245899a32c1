/*
 * Opens a list dialog of three regression model labels when its view is clicked.
 * ModelItemClickListener handles the choice and reads input back from this listener to rewrite the
 * model text.
 */
package org.valmebex.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class ModelChoiceClickListener implements View.OnClickListener
{
    final Context context;
    final Construction display;
    final EditText input;

    ModelChoiceClickListener(Context context, Construction display, EditText input)
    {
        this.context = context;
        this.display = display;
        this.input = input;
    }

    @Override
    public void onClick(View view)
    {
        final AlertDialog.Builder choiceDialog = new AlertDialog.Builder(context);
        // Order matters: ModelItemClickListener maps positions 0, 1 and 2 to the power,
        // logarithmic and exponential inputs.
        choiceDialog.setItems(new String[]
                {
                        display.formatLabel(ResourceIds.regressionPow),
                        display.formatLabel(ResourceIds.regressionLog),
                        display.formatLabel(ResourceIds.regressionExp)
                }, new ModelItemClickListener(this));
        choiceDialog.show();
    }
}
