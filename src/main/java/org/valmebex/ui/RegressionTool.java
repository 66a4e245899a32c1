/*
 * Lets the user pick points on the map and opens a regression dialog for them. Each tap on a new
 * point adds it to the selection. Tapping an already chosen point ends the selection and opens the
 * dialog if at least two points were chosen. The dialog shows preview copies of the points, a
 * dashed spline through them, a model input and a model-choice button. Editing the input refits a
 * graph in the preview, and OK copies it onto the map, bound to the original points.
 */
package org.valmebex.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.valmebex.impl.AndroidGeoDisplayView;

public class RegressionTool extends MapTool
{
    /**
     * Tapped points in tap order; cleared after each dialog and on activation.
     */
    private final List chosenPoints = new ArrayList();
    private final Context context;

    public RegressionTool(Context context, Construction plotter, ToolList list)
    {
        super(plotter, list);
        this.context = context;
    }

    private static void showRegression(final Context context, final Construction plotter, List objects)
    {
        // With fewer than two points nothing is shown; onTap still clears the selection.
        if (objects.size() > 1)
        {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(plotter.formatLabel(ResourceIds.regressionAnalysis));
            View view = LayoutInflater.from(context).inflate(LayoutIds.tool_regression, null);
            final TextView infoView = (TextView) view.findViewById(ViewIds.regression_term);
            final AndroidGeoDisplayView displayPlotter = (AndroidGeoDisplayView) view.findViewById(ViewIds.regression_displayPlotter);
            final Construction resultDisplay = displayPlotter.getGeoDisplayImplementation();
            final Button choiceButton = (Button) view.findViewById(ViewIds.regression_models);
            final EditText input = (EditText) view.findViewById(ViewIds.regression_function);
            final TextView stdDeviationView = (TextView) view.findViewById(ViewIds.regression_stdandarddeviation);
            // positions, previewPoints and objects stay index-aligned. RegressionConfirmListener
            // relies on this to pair each preview copy with its original.
            final PointD[] positions = new PointD[objects.size()];
            final Point[] previewPoints = new Point[positions.length];

            dialog.setView(view);
            // resultDisplay is where the listener searches for "$" graphs, and plotter is where it
            // adds the copies. previewPoints is filled below; the listener reads it only when OK
            // is pressed.
            dialog.setPositiveButton(plotter.formatLabel(ResourceIds.ok), new RegressionConfirmListener(resultDisplay, previewPoints, objects, plotter));
            dialog.show();

            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;

            // The preview only displays: it is disabled and drawn without axes.
            displayPlotter.setEnabled(false);
            resultDisplay.setAxesDrawn(false);

            // Each preview point is a new point at its original's position, and the loop tracks
            // the bounding box of all positions.
            for (int i = 0; i < positions.length; i++)
            {
                positions[i] = ((Point) objects.get(i)).getPosition();
                previewPoints[i] = ValueTableTool.toPoint(positions[i]);

                minX = Math.min(minX, positions[i].x);
                minY = Math.min(minY, positions[i].y);
                maxX = Math.max(maxX, positions[i].x);
                maxY = Math.max(maxY, positions[i].y);
            }

            resultDisplay.addObjects(previewPoints);
            // ViewportUpdater fits the preview to this box when the display runs it.
            resultDisplay.postRunnable(new ViewportUpdater(resultDisplay, minX, maxX, minY, maxY));

            // Only the first graph from createSpline is used, drawn dashed with a fixed colour and
            // width.
            FunctionGraph label = ShapeFactory.createSpline(previewPoints)[0];
            label.setColor(0xFF0000FF);
            label.setLineWidth(1F);
            label.setStyle(new DashPattern(15F, 2F, 15F));

            resultDisplay.addObjectAndRepaint(label);

            // Fits go through previewPoints, and the error is measured against positions; labels
            // come from the main map.
            input.addTextChangedListener(new FunctionInputWatcher(resultDisplay, input, previewPoints,
                    stdDeviationView, plotter, positions, infoView));

            // The button only rewrites input; the watcher above does the refit.
            choiceButton.setOnClickListener(new ModelChoiceClickListener(context, plotter, input));
        }
    }

    @Override
    public String getToolName()
    {
        return getMap().formatLabel(ResourceIds.regressionModelExplaination);
    }

    @Override
    public void reset()
    {
        chosenPoints.clear();
    }

    @Override
    public boolean accepts(MapFeature object)
    {
        // A point already chosen is accepted, and accepting it clears the selection.
        if (object instanceof Point && chosenPoints.contains(object))
        {
            reset();
            return true;
        }
        return false;
    }

    @Override
    public void onActivate()
    {
        super.onActivate();

        // Every activation starts with an empty selection.
        reset();
    }

    @Override
    public boolean onTap(float x, float y)
    {
        Construction plotter = getMap();

        Point point = PointTool.pointAt(plotter, x, y, true);
        if (point != null)
        {
            // A repeat tap on any chosen point, not only the last one, ends the selection.
            if (chosenPoints.contains(point))
            {
                // toArray makes a new array, so reset() emptying chosenPoints does not empty the list
                // the dialog keeps.
                showRegression(context, plotter, ListUtils.listOf(chosenPoints.toArray(new Point[0])));
                reset();
            }
            else
                chosenPoints.add(point);
        }

        // Every tap counts as handled, whether or not it hit a point.
        return true;
    }
}
