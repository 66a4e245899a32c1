/*
 * Draws a FormulaLabel centred in the view and copies its text to the clipboard on tap. setFormula
 * styles the label with a 22sp size and the theme's default text colour, and registers the view as
 * its listener. After that, label changes reach onChanged, which measures and draws the view
 * again. onMeasure sizes the view from the label's own width and height plus padding.
 */
package org.valmebex.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.valmebex.ui.CanvasRenderer;
import org.valmebex.ui.ChangeListener;
import org.valmebex.ui.ClipboardUtils;
import org.valmebex.ui.FormulaLabel;
import org.valmebex.ui.Units;

public final class AndroidFormulaView extends View implements View.OnClickListener, ChangeListener {

    private FormulaLabel formula;

    public AndroidFormulaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Routed through setFormula so the default label gets the same styling and listener as one
        // set later. onDraw, onMeasure and onClick can then rely on a label.
        setFormula(new FormulaLabel());
        setOnClickListener(this);
        setPadding(20, 0, 20, 0);
    }

    @Override
    public void onChanged() {
        // A change may alter the label's size, which onMeasure reads, so layout is requested as
        // well as a redraw; postInvalidate may be called off the UI thread.
        requestLayout();
        postInvalidate();
    }

    public FormulaLabel getFormula() {
        return formula;
    }

    @Override
    public void onClick(View view) {
        if (formula.getText() != null) {
            ClipboardUtils.copyToClipboard(getContext(), "Term", formula.getText());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        formula.drawCentered(new CanvasRenderer(canvas), getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The minimums must be set before super.onMeasure, because the default measuring honours
        // them. For example, a 100 px wide label with 20 px side padding gives a minimum width of
        // 140.
        setMinimumWidth(formula.getWidth() + getPaddingLeft() + getPaddingRight());
        setMinimumHeight(formula.getHeight() + getPaddingTop() + getPaddingBottom());
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setFormula(FormulaLabel formula) {
        this.formula = formula;
        this.formula.setSize((int) Units.spToPx(getContext().getResources(), 22.0F));
        // The colour is read from a throwaway TextView so the label matches the theme's default
        // text colour.
        this.formula.setColor(new TextView(getContext()).getTextColors().getDefaultColor());
        this.formula.setListener(this);
        // In the constructor the view has no parent yet, so this step runs only when a label is
        // replaced on an attached view.
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }
}
