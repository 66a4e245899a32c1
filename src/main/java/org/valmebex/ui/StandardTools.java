/*
 * Fills a ToolList with every construction tool, group by group, and then makes one of them the
 * active tool on the Construction. Most entries are JobTools that JobTool.create assembles from
 * one or more JobActions, an optional input spec from JobTool.newSpec and an explanation. The
 * others are tool classes that are handed construction and toolList directly. toolArray gathers
 * the actions of one entry into the array that create takes, and resultArray is the matching
 * helper that JobAction subclasses such as SlopeTool call to return what they build. Apart from
 * the ENTERED_VALUE constant, the class keeps no state of its own: everything registered ends up
 * in the toolList and construction passed in.
 */
package org.valmebex.ui;

/**
 * Registers all available construction tools.
 */
public class StandardTools {

    // Marks a parameter that is entered as a value instead of being selected.
    static final Class ENTERED_VALUE = DialogSpec.class;

    /**
     * Lets each tool wrap the shape it builds into the MapFeature[] that run returns.
     * This is the array varargs created, so one argument gives a one-element array. An existing
     * MapFeature[] passed alone comes back as that same array.
     */
    static MapFeature[] resultArray(MapFeature ...array) {
        // The parameter goes back unchanged, with no null check. One null MapFeature argument
        // yields a one-element array holding null, while an explicit null cast to MapFeature[]
        // comes back as null itself.
        return array;
    }

    /**
     * Collects the actions for one JobTool.create call, in argument order. A single action gives a
     * one-element array, and the array varargs built is returned as is.
     */
    private static JobAction[] toolArray(JobAction ...array)
    {
        // Every call in registerTools passes between one and four actions, so JobTool.create never
        // gets an empty array from this class. Because no copy is made, this behaves exactly like
        // writing new JobAction[]{...} at the call site.
        return array;
    }

    /**
     * Registers every tool, group by group, then picks the starting tool. Each addTool call takes
     * a group id, a tool id, the tool and its icon. Tools with their own class are built directly
     * from construction and toolList. The rest come from JobTool.create with one or more
     * JobActions, an optional input spec and an explanation. The addVisibleCopy and setTool calls
     * sit at the end, so every id and index they use already refers to a registered tool.
     */
    public static void registerTools(Construction construction, ToolList toolList)
    {
        //
        // Move tools
        //
        toolList.addTool(ResourceIds.move, ResourceIds.toolMove, new MapTool(construction, toolList), Drawables.ac_move);
        // Like the move tool, these three are constructed directly rather than from JobActions.
        // Each gets the same construction and toolList.
        toolList.addTool(ResourceIds.move, ResourceIds.toolFreehandmode, new FreeHandTool(construction, toolList), Drawables.ac_hand);
        // Group membership comes only from the first addTool argument. Changing ResourceIds.move
        // here would move this tool to another group without touching its id, class or icon.
        toolList.addTool(ResourceIds.move, ResourceIds.toolPicture, new PhotoTool(construction, toolList), Drawables.ac_image);
        // This is the last of the four move tools. The group's visible copy further down is
        // toolMove, the MapTool registered first, not this entry.
        toolList.addTool(ResourceIds.move, ResourceIds.toolPen, new PenTool(construction, toolList), Drawables.ac_pen);

        //
        // Points
        //
        toolList.addTool(ResourceIds.points, ResourceIds.point, new PointTool(construction, toolList), Drawables.toolx_point);
        // The spec has two entered values: index 0 is labelled with the x position and index 1
        // with the y position. The trailing numbers come in pairs, one pair per entry, each
        // starting with that entry's index: (0, 4) and (1, 4). construction formats the labels
        // here, while the tools are being registered.
        toolList.addTool(ResourceIds.points, ResourceIds.toolPointAtPosition,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PointAtPositionTool()
                        ),
                        JobTool.newSpec(ResourceIds.newPoint,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.pointXPos))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.pointYPos))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds.explainationPointAt), Drawables.toolx_fixed_point);
        // Two actions share this one entry, name and icon. CenterPointTool takes two points, and
        // ShapeCenterTool is the second action under the same entry.
        toolList.addTool(ResourceIds.points, ResourceIds.toolCenterPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CenterPointTool(),
                                new ShapeCenterTool()
                        )
                ).setExplanation(ResourceIds.explainationPointCenter), Drawables.toolx_center);
        // Constructed directly, like the move tools, so no JobAction or explanation is set here.
        toolList.addTool(ResourceIds.points, ResourceIds.toolIntersection, new IntersectionTool(construction, toolList), Drawables.toolx_solve);
        // The points group mixes both kinds of registration. PointTool, IntersectionTool and this
        // tool receive construction and toolList, while the fixed-position, center and offset
        // entries go through JobTool.create with actions.
        toolList.addTool(ResourceIds.points, ResourceIds.toolAttachPoint, new AttachPointTool(construction, toolList), Drawables.toolx_attach_point);
        // Single-value spec: the builder goes straight to endValue with no preset label, at index
        // 0, with the pair (0, 4). The fixed segment, fixed angle, fixed circle, regular polygon
        // and regression polynom tools use the same shape with their own title.
        toolList.addTool(ResourceIds.points, ResourceIds.toolOffsetPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new OffsetPointTool()
                        ),
                        JobTool.newSpec(ResourceIds.offsetOnLine,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationPointWithOffset), Drawables.toolx_point_on_line);

        //
        // Lines
        //
        toolList.addTool(ResourceIds.lines, ResourceIds.segment,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SegmentTool()
                        )
                ).setExplanation(ResourceIds.explainationSegment), Drawables.toolx_segment);
        // join, not segment, is the lines entry passed to addVisibleCopy below.
        toolList.addTool(ResourceIds.lines, ResourceIds.join,
                JobTool.create(construction, toolList,
                        toolArray(
                                new LineTool()
                        )
                ).setExplanation(ResourceIds.explainationStraight), Drawables.toolx_join);
        // A single-action entry with no spec, like segment and join above. Every input comes from
        // selection, and the three entries differ only in their JobAction, explanation and icon.
        toolList.addTool(ResourceIds.lines, ResourceIds.strahl,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RayTool()
                        )
                ).setExplanation(ResourceIds.explainationRay), Drawables.toolx_ray);
        // Same single-value spec as the offset point. FixedSegmentTool reads the entered value as
        // a ValueBase at parameter index 1.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolSegmentFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedSegmentTool()
                        ),
                        JobTool.newSpec(ResourceIds.segmentLength,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationSegmentFixed), Drawables.toolx_fixed_segment);
        // Both bisector actions are registered under this one entry and icon.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolPerpendicularBisector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PerpendicularBisectorTool(),
                                new SegmentPerpendicularBisectorTool()
                        )
                ).setExplanation(ResourceIds.explainationPerpendicularBisector), Drawables.toolx_line_bisector);
        // Unlike the perpendicular bisector entry just above, this one wraps a single action, so
        // only one JobAction is available to this entry.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolAngleBisector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new AngleBisectorTool()
                        )
                ).setExplanation(ResourceIds.explainationAngleBisector), Drawables.toolx_angle_bisector);
        // Parallel and perpendicular lines are separate entries with one action each, unlike the
        // bisectors, which share one entry through a two-action toolArray.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolParallelLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParallelLineTool()
                        )
                ).setExplanation(ResourceIds.explainationParallel), Drawables.toolx_parallel);
        // Uses explainationPerpendicularLine, distinct from the explainationPerpendicularBisector
        // text of the bisector entry, so the two perpendicular entries keep separate explanations.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolPerpendicularLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PerpendicularLineTool()
                        )
                ).setExplanation(ResourceIds.explainationPerpendicularLine), Drawables.toolx_orthogonal);
        // Takes selections only. Unlike the regular polygon entry in the areas group, nothing
        // about the polyline is typed in, so no JobTool.newSpec argument is passed.
        toolList.addTool(ResourceIds.lines, ResourceIds.polyline,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolylineTool()
                        )
                ).setExplanation(ResourceIds.explainationPolyline), Drawables.toolx_polyline);
        // Shares the toolx_regression icon with the regression polynom tool in the analysis group.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolRegressionLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegressionLineTool()
                        )
                ).setExplanation(ResourceIds.explainationRegressionLine), Drawables.toolx_regression);
        // Four actions share this entry. Each takes a Point first and a different second
        // selection: Circle, FunctionGraph, Conic and Curve, in that order.
        toolList.addTool(ResourceIds.lines, ResourceIds.toolTangents,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PointLineTangentsTool(),
                                new PointCircleTangentsTool(),
                                new PointCurveTangentsTool(),
                                new PointConicTangentsTool()
                        )
                ).setExplanation(ResourceIds.explainationTangents), Drawables.toolx_tangents);

        //
        // Angles
        //
        toolList.addTool(ResourceIds.angles, ResourceIds.angle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new AngleTool()
                        )
                ).setExplanation(ResourceIds.explainationAngle), Drawables.toolx_angle);
        // FixedAngleTool takes two points before the entered value, so the value arrives at
        // parameter index 2, not 1.
        toolList.addTool(ResourceIds.angles, ResourceIds.toolAngleFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedAngleTool()
                        ),
                        JobTool.newSpec(ResourceIds.chooseAnAngle,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationAngleFixed), Drawables.toolx_angle_fixed);
        // SlopeTool declares Line.class in its constructor and its run casts values[0] to Line.
        // Its single parameter is therefore a Line chosen by selection, and no spec is needed.
        toolList.addTool(ResourceIds.angles, ResourceIds.slope,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SlopeTool()
                        )
                ).setExplanation(ResourceIds.explainationSlope), Drawables.toolx_slope);
        // No spec and one action, like the plain angle entry. In the angles group only the fixed
        // angle and locus entries ask for entered values.
        toolList.addTool(ResourceIds.angles, ResourceIds.vector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new VectorTool()
                        )
                ).setExplanation(ResourceIds.explainationVector), Drawables.toolx_vector);
        // Uses the same spec title and start/end labels as the parameter curve tool in the
        // analysis group. The two are written out separately, so editing one here leaves the other
        // as it is.
        toolList.addTool(ResourceIds.angles, ResourceIds.toolLocus,
                JobTool.create(construction, toolList,
                        toolArray(
                                new LocusTool()
                        ),
                        JobTool.newSpec(ResourceIds.parameterCurve,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.start))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.end))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds.explainationLocus), Drawables.toolx_parametriccurve);
        // Shares the toolx_parametriccurve icon with the locus and parameter curve tools.
        toolList.addTool(ResourceIds.angles, ResourceIds.toolCubicSplineCurve,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CubicSplineCurveTool()
                        )
                ).setExplanation(ResourceIds.explainationCubicSplineCurve), Drawables.toolx_parametriccurve);

        //
        // Mirrors
        //
        toolList.addTool(ResourceIds.mirrors, ResourceIds.toolMirrorAtLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtLineTool()
                        )
                ).setExplanation(ResourceIds.explainationMirrorAtLine), Drawables.toolx_mirror_at_line);
        // All three mirror entries follow the same pattern: one action, no spec, and their own
        // explanation and icon. Only the first, mirror at line, is given a visible copy below.
        toolList.addTool(ResourceIds.mirrors, ResourceIds.toolMirrorAtPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtPointTool()
                        )
                ).setExplanation(ResourceIds.explainationMirrorAtPoint), Drawables.toolx_mirror_at_point);
        // This is the last tool in the mirrors group. Another mirror would need one more addTool
        // with ResourceIds.mirrors here, while the addVisibleCopy below can stay on
        // toolMirrorAtLine.
        toolList.addTool(ResourceIds.mirrors, ResourceIds.toolMirrorAtCircle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtCircleTool()
                        )
                ).setExplanation(ResourceIds.explainationMirrorAtCircle), Drawables.toolx_mirror_at_circle);

        //
        // Circles
        //
        toolList.addTool(ResourceIds.circles, ResourceIds.circle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleTool()
                        )
                ).setExplanation(ResourceIds.explainationCircle), Drawables.toolx_circle_simple);
        // The entered value is titled ResourceIds.radius. The two-value specs elsewhere add a
        // second entry with next() and setIndex(1) and append a second pair (1, 4). This spec has
        // just one entry and one pair.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedCircleTool()
                        ),
                        JobTool.newSpec(ResourceIds.radius,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationCircleFixed), Drawables.toolx_fixed_circle);
        // The circles group holds ten entries. From here through the circle of curvature each
        // takes selections only, and the compasses entry is the only one that wraps two actions.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircle3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Circle3PointsTool()
                        )
                ).setExplanation(ResourceIds.explainationCircle3Points), Drawables.toolx_circle3points);
        // Arc and sector entries come in matching pairs: arc3Points and arcCenter here, then
        // sector3Points and sectorCenter after the compasses entry. Each has its own action and
        // icon.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleArc3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleArc3PointsTool()
                        )
                ).setExplanation(ResourceIds.explainationCircleArc3Points), Drawables.toolx_arc3points);
        // ArcCenterTool lacks the Circle part that the id toolCircleArcCenter and its explanation
        // id carry, so the class name and the ids do not match one to one.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleArcCenter,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ArcCenterTool()
                        )
                ).setExplanation(ResourceIds.explainationCircleArcCenter), Drawables.toolx_arccenter);
        // SemicircleTool gets its own entry rather than sharing one with the arc tools. Each
        // arc-like shape in this group is a separate addTool with a single action.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleSemiCircle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SemicircleTool()
                        )
                ).setExplanation(ResourceIds.explainationSemicircle), Drawables.toolx_semicircle);
        // Two compass actions share this entry. CompassesPointTool takes a Segment then a Point,
        // and CompassesTool takes three Points.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCompasses,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CompassesPointTool(),
                                new CompassesTool()
                        )
                ).setExplanation(ResourceIds.explainationCompasses), Drawables.toolx_compasses);
        // The sector pair is registered after the compasses entry, so in registration order it is
        // separated from the arc pair above.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleSector3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Sector3PointsTool()
                        )
                ).setExplanation(ResourceIds.explainationSector3Points), Drawables.toolx_sector3points);
        // Second entry of the sector pair, after Sector3PointsTool, in the same way that arcCenter
        // follows arc3Points.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleSectorCenter,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SectorCenterTool()
                        )
                ).setExplanation(ResourceIds.explainationSectorCenter), Drawables.toolx_sectorcenter);
        // Last entry of the circles group and the only one using the toolx_obsculating icon. The
        // curvature entry in the analysis group uses toolx_obscfx instead.
        toolList.addTool(ResourceIds.circles, ResourceIds.toolCircleOfCurvature,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleOfCurvatureTool()
                        )
                ).setExplanation(ResourceIds.explainationCircleOfCurvature), Drawables.toolx_obsculating);
        //
        // Areas
        //
        toolList.addTool(ResourceIds.areas, ResourceIds.polygon,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolygonTool()
                        )
                ).setExplanation(ResourceIds.explainationPolygon), Drawables.toolx_polygon);
        // cornersCount is entered as a value through the single-entry spec, like the fixed segment
        // length.
        toolList.addTool(ResourceIds.areas, ResourceIds.toolRegularPolygon,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegularPolygonTool()
                        ),
                        JobTool.newSpec(ResourceIds.cornersCount,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationRegularPolygon), Drawables.toolx_polygon_n);
        // DefiniteIntegralTool takes an FunctionGraph and two Points. There is no spec, so nothing
        // is entered as a value.
        toolList.addTool(ResourceIds.areas, ResourceIds.toolDefiniteIntegral,
                JobTool.create(construction, toolList,
                        toolArray(
                                new DefiniteIntegralTool()
                        )
                ).setExplanation(ResourceIds.explainationDefiniteIntegral), Drawables.toolx_defintegral);

        //
        // Own tools
        //
        toolList.addTool(ResourceIds.ownTool, ResourceIds.toolNewTool, new NewToolTool(construction, toolList), Drawables.tool_gear);
        // Both own tools use the tool_gear icon, so the icon alone doesn't tell them apart.
        toolList.addTool(ResourceIds.ownTool, ResourceIds.toolFractal, new FractalTool(construction, toolList), Drawables.tool_gear);

        //
        // Views
        //
        toolList.addTool(ResourceIds.views, ResourceIds.text,
                JobTool.create(construction, toolList,
                        toolArray(
                            new TextTool()
                        ),
                        JobTool.newSpec(ResourceIds.text,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 0)
                ).setExplanation(ResourceIds.explainationText), Drawables.toolx_text);
        // Slider and checkbox are constructed directly and get no spec or explanation here.
        toolList.addTool(ResourceIds.views, ResourceIds.slider, new SliderTool(construction, toolList), Drawables.toolx_slider);
        // Last tool of the views group. The slider just above, not this checkbox or the text tool,
        // is the group's visible copy.
        toolList.addTool(ResourceIds.views, ResourceIds.checkBox, new CheckBoxTool(construction, toolList), Drawables.toolx_checkbox);

        //
        // Analysis
        //
        toolList.addTool(ResourceIds.analysis, ResourceIds.function,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FunctionTool()
                        ),
                        JobTool.newSpec(ResourceIds.createAFunction,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setType(2)
                                    .setIndex(0)
                                .build(),
                        0, 0)
                ).setExplanation(ResourceIds.functionExplaination), Drawables.toolx_function);
        // The analysis tools from here through the spline take selections only and have no input
        // spec.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolDerivativeOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new DerivativeTool()
                        )
                ).setExplanation(ResourceIds.explainationDerivative), Drawables.toolx_derevative);
        // Distinct from the definite integral entry in the areas group, which uses
        // DefiniteIntegralTool. This entry uses IntegralTool with the explainationAntiderivative
        // text, whose name does not follow the tool id.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolIntegralOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new IntegralTool()
                        )
                ).setExplanation(ResourceIds.explainationAntiderivative), Drawables.toolx_integral);
        // The tool id refers to arc length, while the explanation id is explainationBowLength.
        // Search for both names when tracing this entry's texts.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolArcLengthOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ArcLengthTool()
                        )
                ).setExplanation(ResourceIds.explainationBowLength), Drawables.toolx_len);
        // CurvatureTool here and CircleOfCurvatureTool in the circles group are separate entries
        // with separate actions, explanations and icons.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolCurvatureOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CurvatureTool()
                        )
                ).setExplanation(ResourceIds.explainationCurvature), Drawables.toolx_obscfx);
        // PolynomTool takes selections only, while RegressionPolynomTool below asks for
        // polynomDegree through a spec. The two entries share no action.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolPolynom,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolynomTool()
                        )
                ).setExplanation(ResourceIds.explainationPolynom), Drawables.toolx_polynom);
        // The three analysis entries after this one all pass a JobTool.newSpec: one value for the
        // regression polynom, and two each for the parameter curve and the Taylor series.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolSpline,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SplineTool()
                        )
                ).setExplanation(ResourceIds.explainationSpline), Drawables.toolx_spline);
        // polynomDegree is a single entered value at index 0, with the same (0, 4) pair as the
        // other one-value specs.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolRegressionPolynom,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegressionPolynomTool()
                        ),
                        JobTool.newSpec(ResourceIds.polynomDegree,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds.explainationRegressionPolynom), Drawables.toolx_regression);
        // ResourceIds.parameterCurve is both this tool's id and the spec title, here and for the
        // locus tool.
        toolList.addTool(ResourceIds.analysis, ResourceIds.parameterCurve,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParameterCurveTool()
                        ),
                        JobTool.newSpec(ResourceIds.parameterCurve,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.start))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.end))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds.explainationParameterCurve), Drawables.toolx_parametriccurve);
        // Two entered values: the development point at index 0 and the iteration count at index 1,
        // with pairs (0, 4) and (1, 4). Shares toolx_function with the function tool.
        toolList.addTool(ResourceIds.analysis, ResourceIds.toolTaylorSeries,
                JobTool.create(construction, toolList,
                        toolArray(
                                new TaylorSeriesTool()
                        ),
                        JobTool.newSpec(ResourceIds.taylorSeries,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.taylorDevelopmentPoint))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds.taylorIterations))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds.explainationTaylorSeries), Drawables.toolx_function);

        //
        // Conic sections
        //
        toolList.addTool(ResourceIds.conic, ResourceIds.toolConic5Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Conic5PointsTool()
                        )
                ).setExplanation(ResourceIds.explainationConic5Points), Drawables.toolx_conic);
        // Ellipse, hyperbola and parabola, like the five-point conic, need no entered value.
        toolList.addTool(ResourceIds.conic, ResourceIds.ellipse,
                JobTool.create(construction, toolList,
                        toolArray(
                                new EllipseTool()
                        )
                ).setExplanation(ResourceIds.explainationEllipse), Drawables.toolx_ellipse);
        // Hyperbola and parabola follow the ellipse pattern with one action each. Only
        // Conic5Points, the first conic entry, becomes the group's visible copy.
        toolList.addTool(ResourceIds.conic, ResourceIds.hyperbola,
                JobTool.create(construction, toolList,
                        toolArray(
                                new HyperbolaTool()
                        )
                ).setExplanation(ResourceIds.explainationHyperbola), Drawables.toolx_hyperbola);
        // This is the last addTool call in registerTools. The visible copies and setTool all run
        // after it.
        toolList.addTool(ResourceIds.conic, ResourceIds.parabola,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParabolaTool()
                        )
                ).setExplanation(ResourceIds.explainationParabola), Drawables.toolx_parabola);

        // One visible copy per group, eleven in all, added after every tool exists. In the lines
        // and views groups the copy is not the group's first tool: join rather than segment, and
        // slider rather than text.
        toolList.addVisibleCopy(ResourceIds.toolMove);
        // point names the plain PointTool entry, which is constructed directly, rather than the
        // fixed-position point with its two-value spec.
        toolList.addVisibleCopy(ResourceIds.point);
        // The copy is the LineTool entry. No other lines entry, including ray and polyline, gets a
        // visible copy.
        toolList.addVisibleCopy(ResourceIds.join);
        // angle is the plain AngleTool entry without a spec. The fixed angle entry, which asks for
        // a value, is not copied.
        toolList.addVisibleCopy(ResourceIds.angle);
        // toolMirrorAtLine is the first of the three mirror entries registered above.
        toolList.addVisibleCopy(ResourceIds.toolMirrorAtLine);
        // circle is the CircleTool entry with no spec, not the fixed circle entry with its radius
        // spec.
        toolList.addVisibleCopy(ResourceIds.circle);
        // polygon is the PolygonTool entry. The regular polygon, with its cornersCount spec, is
        // not copied.
        toolList.addVisibleCopy(ResourceIds.polygon);
        // slider refers to a directly constructed SliderTool, so copies are taken from both kinds
        // of tool, not only from JobTool entries.
        toolList.addVisibleCopy(ResourceIds.slider);
        // The function entry is the only spec in this method that calls setType, with 2. Only the
        // text spec shares its (0, 0) pair in place of (0, 4).
        toolList.addVisibleCopy(ResourceIds.function);
        // toolConic5Points is the first of the four conic entries.
        toolList.addVisibleCopy(ResourceIds.toolConic5Points);
        // toolNewTool comes last, even though the own-tools group was registered before views and
        // analysis. The order of these copies therefore does not follow group registration order.
        toolList.addVisibleCopy(ResourceIds.toolNewTool);

        // Activates the tool at index 0 once the list is full. reset() is called first, and its
        // return value is what gets set.
        construction.setTool(toolList.getTool(0).reset());
    }
}
