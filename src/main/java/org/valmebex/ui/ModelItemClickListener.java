/*
 * Replaces the whole model text with the input for the chosen model, which makes
 * FunctionInputWatcher refit, then closes the dialog.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

class ModelItemClickListener implements DialogInterface.OnClickListener
{
    final ModelChoiceClickListener owner;

    ModelItemClickListener(ModelChoiceClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
            owner.input.getText().replace(0, owner.input.getText().length(), "PotRegression");
        else if (which == 1)
            owner.input.getText().replace(0, owner.input.getText().length(), "1\nln(x)");
        else if (which == 2) owner.input.getText().replace(0, owner.input.getText().length(), "ExpRegression");

        dialog.dismiss();
    }
}
