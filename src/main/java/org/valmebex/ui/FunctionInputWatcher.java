/*
 * Refits the regression preview each time the model text changes. It first clears preview objects
 * named with the "$" prefix. The two keyword inputs pick a power or an exponential fit. Any other
 * text is split into lines, and each non-blank line is one term of a linear combination. The
 * fitted graph is added as "$", its RMS error against the point positions is shown to eight
 * decimals, and its expression goes to infoView.
 */
package org.valmebex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class FunctionInputWatcher implements TextWatcher
{
    final Construction display;
    final EditText input;
    final Point[] regressionModels;
    final TextView stdDeviationView;
    final Construction resultDisplay;
    final PointD[] ranges;
    final TextView infoView;

    FunctionInputWatcher(Construction display, EditText input, Point[] regressionModels, TextView stdDeviationView, Construction resultDisplay, PointD[] ranges, TextView infoView)
    {
        this.display = display;
        this.input = input;
        this.regressionModels = regressionModels;
        this.stdDeviationView = stdDeviationView;
        this.resultDisplay = resultDisplay;
        this.ranges = ranges;
        this.infoView = infoView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Decides at the end whether the deviation text is shown.
        boolean regressionImpossible = false;

        ValueTableTool.removeByPrefix(display, "$");
        String function = input.getText().toString();

        // Only exact matches count; any other text, even one of these with extra spaces, is read
        // as term lines.
        if (function.equals("PotRegression") || function.equals("ExpRegression"))
        {
            FunctionGraph poly;
            // The first letter picks the model: P for power, anything else for exponential.
            if (function.startsWith("P")) poly = ShapeFactory.createPowerRegression(regressionModels);
            else poly = ShapeFactory.createExponentialRegression(regressionModels);

            // This name is what removeByPrefix clears on the next edit and what
            // RegressionConfirmListener looks for.
            poly.setName("$");

            display.addObjectAndRepaint(poly);

            stdDeviationView.setText(resultDisplay.formatLabel(ResourceIds.regressionStandardDeviation) + ": " + MathUtil.round(MathUtil.rmsError(
                    poly.getFunction(), ranges), 8));
            infoView.setText(poly.getFunction().expression());

            stdDeviationView.setVisibility(View.VISIBLE);

            return;
        }

        // Pattern.quote makes the newline match literally; e.g. "1\nln(x)" yields the terms "1"
        // and "ln(x)".
        String[] modelFunctions = function.split(Pattern.quote("\n"));

        StringBuilder sb = new StringBuilder();

        List functions = new ArrayList();
        List terms = new ArrayList();

        boolean first = true;
        for (int index = 0; index < modelFunctions.length; index++)
        {
            modelFunctions[index] = modelFunctions[index].trim();
            if (modelFunctions[index].length() == 0) continue;
            try
            {
                UnivariateFunction next = UnivariateFunction.parse(modelFunctions[index]);

                if (!first) sb.append(" + ");

                char c = index < "abcdefghijklmnopqrstuvw".length() ? "abcdefghijklmnopqrstuvw".charAt(index) : '?';
                sb.append(c).append("*(").append(next.expression()).append(')');

                first = false;
                functions.add(next);
                terms.add(modelFunctions[index]);
            }
            catch (Exception ex)
            {
                regressionImpossible = true;
                break;
            }
        }

        // Text with only blank lines yields no terms, so no fit is made.
        if (functions.isEmpty()) regressionImpossible = true;

        // Set first, and replaced by the expression only when a fit succeeds.
        infoView.setText(resultDisplay.formatLabel(ResourceIds.regressionNoRegressionModel));

        if (!regressionImpossible)
        {
            // Blank lines are left out: an empty term would be fitted as the constant 0.
            FunctionGraph poly = ShapeFactory.createTermRegression(regressionModels, (String[]) terms.toArray(new String[0]));

            poly.setName("$");

            display.addObjectAndRepaint(poly);

            stdDeviationView.setText(resultDisplay.formatLabel(ResourceIds.regressionStandardDeviation) + ": " + MathUtil.round(MathUtil.rmsError(
                    poly.getFunction(), ranges), 8));

            infoView.setText(poly.getFunction().expression());
        }

        // A failed or missing fit hides the deviation text but keeps its layout space.
        stdDeviationView.setVisibility(regressionImpossible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
