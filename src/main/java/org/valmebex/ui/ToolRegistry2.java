package org.valmebex.ui;

/**
 * Registers all available construction tools.
 */
public class ToolRegistry2 {

    // Marks a parameter that is entered as a value instead of being selected.
    static final Class ownerClass = DialogSpec.class;

    /**
     * Lets each tool wrap the shape it builds into the MapFeature[] that run returns.
     * This is the array varargs created, so one argument gives a one-element array. An existing
     * MapFeature[] passed alone comes back as that same array.
     */
    static MapFeature[] resultArray(MapFeature ...array) {
        return array;
    }

    /**
     * Collects the actions for one JobTool.create call, in argument order. A single action gives a
     * one-element array, and the array varargs built is returned as is.
     */
    private static JobAction[] toolArray(JobAction ...array)
    {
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
        toolList.addTool(ResourceIds2.move, ResourceIds2.toolMove, new MapTool(construction, toolList), Drawables.ac_move);
        // Like the move tool, these three are constructed directly rather than from JobActions.
        // Each gets the same construction and toolList.
        toolList.addTool(ResourceIds2.move, ResourceIds2.toolFreehandmode, new FreeHandTool(construction, toolList), Drawables.ac_hand);
        toolList.addTool(ResourceIds2.move, ResourceIds2.toolPicture, new PhotoTool(construction, toolList), Drawables.ac_image);
        toolList.addTool(ResourceIds2.move, ResourceIds2.toolPen, new PenTool(construction, toolList), Drawables.ac_pen);

        //
        // Points
        //
        toolList.addTool(ResourceIds2.points, ResourceIds2.point, new PointTool(construction, toolList), Drawables.toolx_point);
        // The spec has two entered values: index 0 is labelled with the x position and index 1
        // with the y position. The trailing numbers come in pairs, one pair per entry, each
        // starting with that entry's index: (0, 4) and (1, 4). construction formats the labels
        // here, while the tools are being registered.
        toolList.addTool(ResourceIds2.points, ResourceIds2.toolPointAtPosition,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PointAtPositionTool()
                        ),
                        JobTool.newSpec(ResourceIds2.newPoint,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.pointXPos))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.pointYPos))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds2.explainationPointAt), Drawables.toolx_fixed_point);
        // Two actions share this one entry, name and icon. CenterPointTool takes two points, and
        // ShapeCenterTool is the second action under the same entry.
        toolList.addTool(ResourceIds2.points, ResourceIds2.toolCenterPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CenterPointTool(),
                                new ShapeCenterTool()
                        )
                ).setExplanation(ResourceIds2.explainationPointCenter), Drawables.toolx_center);
        // Constructed directly, like the move tools, so no JobAction or explanation is set here.
        toolList.addTool(ResourceIds2.points, ResourceIds2.toolIntersection, new IntersectionTool(construction, toolList), Drawables.toolx_solve);
        toolList.addTool(ResourceIds2.points, ResourceIds2.toolAttachPoint, new AttachPointTool(construction, toolList), Drawables.toolx_attach_point);
        // Single-value spec: the builder goes straight to endValue with no preset label, at index
        // 0, with the pair (0, 4). The fixed segment, fixed angle, fixed circle, regular polygon
        // and regression polynom tools use the same shape with their own title.
        toolList.addTool(ResourceIds2.points, ResourceIds2.toolOffsetPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new OffsetPointTool()
                        ),
                        JobTool.newSpec(ResourceIds2.offsetOnLine,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationPointWithOffset), Drawables.toolx_point_on_line);

        //
        // Lines
        //
        toolList.addTool(ResourceIds2.lines, ResourceIds2.segment,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SegmentTool()
                        )
                ).setExplanation(ResourceIds2.explainationSegment), Drawables.toolx_segment);
        // join, not segment, is the lines entry passed to addVisibleCopy below.
        toolList.addTool(ResourceIds2.lines, ResourceIds2.join,
                JobTool.create(construction, toolList,
                        toolArray(
                                new LineTool()
                        )
                ).setExplanation(ResourceIds2.explainationStraight), Drawables.toolx_join);
        toolList.addTool(ResourceIds2.lines, ResourceIds2.strahl,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RayTool()
                        )
                ).setExplanation(ResourceIds2.explainationRay), Drawables.toolx_ray);
        // Same single-value spec as the offset point. FixedSegmentTool reads the entered value as
        // a ValueBase at parameter index 1.
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolSegmentFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedSegmentTool()
                        ),
                        JobTool.newSpec(ResourceIds2.segmentLength,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationSegmentFixed), Drawables.toolx_fixed_segment);
        // Both bisector actions are registered under this one entry and icon.
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolPerpendicularBisector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PerpendicularBisectorTool(),
                                new SegmentPerpendicularBisectorTool()
                        )
                ).setExplanation(ResourceIds2.explainationPerpendicularBisector), Drawables.toolx_line_bisector);
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolAngleBisector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new AngleBisectorTool()
                        )
                ).setExplanation(ResourceIds2.explainationAngleBisector), Drawables.toolx_angle_bisector);
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolParallelLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParallelLineTool()
                        )
                ).setExplanation(ResourceIds2.explainationParallel), Drawables.toolx_parallel);
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolPerpendicularLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PerpendicularLineTool()
                        )
                ).setExplanation(ResourceIds2.explainationPerpendicularLine), Drawables.toolx_orthogonal);
        toolList.addTool(ResourceIds2.lines, ResourceIds2.polyline,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolylineTool()
                        )
                ).setExplanation(ResourceIds2.explainationPolyline), Drawables.toolx_polyline);
        // Shares the toolx_regression icon with the regression polynom tool in the analysis group.
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolRegressionLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegressionLineTool()
                        )
                ).setExplanation(ResourceIds2.explainationRegressionLine), Drawables.toolx_regression);
        // Four actions share this entry. Each takes a Point first and a different second
        // selection: Circle, IntegerType, Polygon and LinePair, in that order.
        toolList.addTool(ResourceIds2.lines, ResourceIds2.toolTangents,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PointLineTangentsTool(),
                                new PointCircleTangentsTool(),
                                new PointCurveTangentsTool(),
                                new PointConicTangentsTool()
                        )
                ).setExplanation(ResourceIds2.explainationTangents), Drawables.toolx_tangents);

        //
        // Angles
        //
        toolList.addTool(ResourceIds2.angles, ResourceIds2.angle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new AngleTool()
                        )
                ).setExplanation(ResourceIds2.explainationAngle), Drawables.toolx_angle);
        // FixedAngleTool takes two points before the entered value, so the value arrives at
        // parameter index 2, not 1.
        toolList.addTool(ResourceIds2.angles, ResourceIds2.toolAngleFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedAngleTool()
                        ),
                        JobTool.newSpec(ResourceIds2.chooseAnAngle,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationAngleFixed), Drawables.toolx_angle_fixed);
        toolList.addTool(ResourceIds2.angles, ResourceIds2.slope,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SlopeTool()
                        )
                ).setExplanation(ResourceIds2.explainationSlope), Drawables.toolx_slope);
        toolList.addTool(ResourceIds2.angles, ResourceIds2.vector,
                JobTool.create(construction, toolList,
                        toolArray(
                                new VectorTool()
                        )
                ).setExplanation(ResourceIds2.explainationVector), Drawables.toolx_vector);
        // Uses the same spec title and start/end labels as the parameter curve tool in the
        // analysis group. The two are written out separately, so editing one here leaves the other
        // as it is.
        toolList.addTool(ResourceIds2.angles, ResourceIds2.toolLocus,
                JobTool.create(construction, toolList,
                        toolArray(
                                new LocusTool()
                        ),
                        JobTool.newSpec(ResourceIds2.parameterCurve,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.start))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.end))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds2.explainationLocus), Drawables.toolx_parametriccurve);
        // Shares the toolx_parametriccurve icon with the locus and parameter curve tools.
        toolList.addTool(ResourceIds2.angles, ResourceIds2.toolCubicSplineCurve,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CubicSplineCurveTool()
                        )
                ).setExplanation(ResourceIds2.explainationCubicSplineCurve), Drawables.toolx_parametriccurve);

        //
        // Mirrors
        //
        toolList.addTool(ResourceIds2.mirrors, ResourceIds2.toolMirrorAtLine,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtLineTool()
                        )
                ).setExplanation(ResourceIds2.explainationMirrorAtLine), Drawables.toolx_mirror_at_line);
        toolList.addTool(ResourceIds2.mirrors, ResourceIds2.toolMirrorAtPoint,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtPointTool()
                        )
                ).setExplanation(ResourceIds2.explainationMirrorAtPoint), Drawables.toolx_mirror_at_point);
        toolList.addTool(ResourceIds2.mirrors, ResourceIds2.toolMirrorAtCircle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new MirrorAtCircleTool()
                        )
                ).setExplanation(ResourceIds2.explainationMirrorAtCircle), Drawables.toolx_mirror_at_circle);

        //
        // Circles
        //
        toolList.addTool(ResourceIds2.circles, ResourceIds2.circle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleTool()
                        )
                ).setExplanation(ResourceIds2.explainationCircle), Drawables.toolx_circle_simple);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleFixed,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FixedCircleTool()
                        ),
                        JobTool.newSpec(ResourceIds2.radius,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationCircleFixed), Drawables.toolx_fixed_circle);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircle3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Circle3PointsTool()
                        )
                ).setExplanation(ResourceIds2.explainationCircle3Points), Drawables.toolx_circle3points);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleArc3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleArc3PointsTool()
                        )
                ).setExplanation(ResourceIds2.explainationCircleArc3Points), Drawables.toolx_arc3points);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleArcCenter,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ArcCenterTool()
                        )
                ).setExplanation(ResourceIds2.explainationCircleArcCenter), Drawables.toolx_arccenter);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleSemiCircle,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SemicircleTool()
                        )
                ).setExplanation(ResourceIds2.explainationSemicircle), Drawables.toolx_semicircle);
        // Two compass actions share this entry. CompassesPointTool takes a Segment then a Point,
        // and CompassesTool takes three Points.
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCompasses,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CompassesPointTool(),
                                new CompassesTool()
                        )
                ).setExplanation(ResourceIds2.explainationCompasses), Drawables.toolx_compasses);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleSector3Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Sector3PointsTool()
                        )
                ).setExplanation(ResourceIds2.explainationSector3Points), Drawables.toolx_sector3points);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleSectorCenter,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SectorCenterTool()
                        )
                ).setExplanation(ResourceIds2.explainationSectorCenter), Drawables.toolx_sectorcenter);
        toolList.addTool(ResourceIds2.circles, ResourceIds2.toolCircleOfCurvature,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CircleOfCurvatureTool()
                        )
                ).setExplanation(ResourceIds2.explainationCircleOfCurvature), Drawables.toolx_obsculating);
        //
        // Areas
        //
        toolList.addTool(ResourceIds2.areas, ResourceIds2.polygon,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolygonTool()
                        )
                ).setExplanation(ResourceIds2.explainationPolygon), Drawables.toolx_polygon);
        // cornersCount is entered as a value through the single-entry spec, like the fixed segment
        // length.
        toolList.addTool(ResourceIds2.areas, ResourceIds2.toolRegularPolygon,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegularPolygonTool()
                        ),
                        JobTool.newSpec(ResourceIds2.cornersCount,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationRegularPolygon), Drawables.toolx_polygon_n);
        // DefiniteIntegralTool takes an IntegerType and two Points. There is no spec, so nothing
        // is entered as a value.
        toolList.addTool(ResourceIds2.areas, ResourceIds2.toolDefiniteIntegral,
                JobTool.create(construction, toolList,
                        toolArray(
                                new DefiniteIntegralTool()
                        )
                ).setExplanation(ResourceIds2.explainationDefiniteIntegral), Drawables.toolx_defintegral);

        //
        // Own tools
        //
        toolList.addTool(ResourceIds2.ownTool, ResourceIds2.toolNewTool, new NewToolTool(construction, toolList), Drawables.tool_gear);
        // Both own tools use the tool_gear icon, so the icon alone doesn't tell them apart.
        toolList.addTool(ResourceIds2.ownTool, ResourceIds2.toolFractal, new FractalTool(construction, toolList), Drawables.tool_gear);

        //
        // Views
        //
        toolList.addTool(ResourceIds2.views, ResourceIds2.text,
                JobTool.create(construction, toolList,
                        toolArray(
                            new TextTool()
                        ),
                        JobTool.newSpec(ResourceIds2.text,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 0)
                ).setExplanation(ResourceIds2.explainationText), Drawables.toolx_text);
        // Slider and checkbox are constructed directly and get no spec or explanation here.
        toolList.addTool(ResourceIds2.views, ResourceIds2.slider, new SliderTool(construction, toolList), Drawables.toolx_slider);
        toolList.addTool(ResourceIds2.views, ResourceIds2.checkBox, new CheckBoxTool(construction, toolList), Drawables.toolx_checkbox);

        //
        // Analysis
        //
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.function,
                JobTool.create(construction, toolList,
                        toolArray(
                                new FunctionTool()
                        ),
                        JobTool.newSpec(ResourceIds2.createAFunction,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setType(2)
                                    .setIndex(0)
                                .build(),
                        0, 0)
                ).setExplanation(ResourceIds2.functionExplaination), Drawables.toolx_function);
        // The analysis tools from here through the spline take selections only and have no input
        // spec.
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolDerivativeOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new DerivativeTool()
                        )
                ).setExplanation(ResourceIds2.explainationDerivative), Drawables.toolx_derevative);
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolIntegralOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new IntegralTool()
                        )
                ).setExplanation(ResourceIds2.explainationAntiderivative), Drawables.toolx_integral);
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolArcLengthOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ArcLengthTool()
                        )
                ).setExplanation(ResourceIds2.explainationBowLength), Drawables.toolx_len);
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolCurvatureOfFunction,
                JobTool.create(construction, toolList,
                        toolArray(
                                new CurvatureTool()
                        )
                ).setExplanation(ResourceIds2.explainationCurvature), Drawables.toolx_obscfx);
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolPolynom,
                JobTool.create(construction, toolList,
                        toolArray(
                                new PolynomTool()
                        )
                ).setExplanation(ResourceIds2.explainationPolynom), Drawables.toolx_polynom);
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolSpline,
                JobTool.create(construction, toolList,
                        toolArray(
                                new SplineTool()
                        )
                ).setExplanation(ResourceIds2.explainationSpline), Drawables.toolx_spline);
        // polynomDegree is a single entered value at index 0, with the same (0, 4) pair as the
        // other one-value specs.
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolRegressionPolynom,
                JobTool.create(construction, toolList,
                        toolArray(
                                new RegressionPolynomTool()
                        ),
                        JobTool.newSpec(ResourceIds2.polynomDegree,
                                MessageSource.newBuilder()
                                    .endValue()
                                    .setIndex(0)
                                .build(),
                        0, 4)
                ).setExplanation(ResourceIds2.explainationRegressionPolynom), Drawables.toolx_regression);
        // ResourceIds2.parameterCurve is both this tool's id and the spec title, here and for the
        // locus tool.
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.parameterCurve,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParameterCurveTool()
                        ),
                        JobTool.newSpec(ResourceIds2.parameterCurve,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.start))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.end))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds2.explainationParameterCurve), Drawables.toolx_parametriccurve);
        // Two entered values: the development point at index 0 and the iteration count at index 1,
        // with pairs (0, 4) and (1, 4). Shares toolx_function with the function tool.
        toolList.addTool(ResourceIds2.analysis, ResourceIds2.toolTaylorSeries,
                JobTool.create(construction, toolList,
                        toolArray(
                                new TaylorSeriesTool()
                        ),
                        JobTool.newSpec(ResourceIds2.taylorSeries,
                                MessageSource.newBuilder()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.taylorDevelopmentPoint))
                                    .endValue()
                                    .setIndex(0)
                                .next()
                                    .beginValue()
                                        .setValue(construction.formatLabel(ResourceIds2.taylorIterations))
                                    .endValue()
                                    .setIndex(1)
                                .build(),
                        0, 4, 1, 4)
                ).setExplanation(ResourceIds2.explainationTaylorSeries), Drawables.toolx_function);

        //
        // Conic sections
        //
        toolList.addTool(ResourceIds2.conic, ResourceIds2.toolConic5Points,
                JobTool.create(construction, toolList,
                        toolArray(
                                new Conic5PointsTool()
                        )
                ).setExplanation(ResourceIds2.explainationConic5Points), Drawables.toolx_conic);
        // Ellipse, hyperbola and parabola, like the five-point conic, need no entered value.
        toolList.addTool(ResourceIds2.conic, ResourceIds2.ellipse,
                JobTool.create(construction, toolList,
                        toolArray(
                                new EllipseTool()
                        )
                ).setExplanation(ResourceIds2.explainationEllipse), Drawables.toolx_ellipse);
        toolList.addTool(ResourceIds2.conic, ResourceIds2.hyperbola,
                JobTool.create(construction, toolList,
                        toolArray(
                                new HyperbolaTool()
                        )
                ).setExplanation(ResourceIds2.explainationHyperbola), Drawables.toolx_hyperbola);
        toolList.addTool(ResourceIds2.conic, ResourceIds2.parabola,
                JobTool.create(construction, toolList,
                        toolArray(
                                new ParabolaTool()
                        )
                ).setExplanation(ResourceIds2.explainationParabola), Drawables.toolx_parabola);

        // One visible copy per group, eleven in all, added after every tool exists. In the lines
        // and views groups the copy is not the group's first tool: join rather than segment, and
        // slider rather than text.
        toolList.addVisibleCopy(ResourceIds2.toolMove);
        toolList.addVisibleCopy(ResourceIds2.point);
        toolList.addVisibleCopy(ResourceIds2.join);
        toolList.addVisibleCopy(ResourceIds2.angle);
        toolList.addVisibleCopy(ResourceIds2.toolMirrorAtLine);
        toolList.addVisibleCopy(ResourceIds2.circle);
        toolList.addVisibleCopy(ResourceIds2.polygon);
        toolList.addVisibleCopy(ResourceIds2.slider);
        toolList.addVisibleCopy(ResourceIds2.function);
        toolList.addVisibleCopy(ResourceIds2.toolConic5Points);
        toolList.addVisibleCopy(ResourceIds2.toolNewTool);

        // Activates the tool at index 0 once the list is full. reset() is called first, and its
        // return value is what gets set.
        construction.setTool(toolList.getTool(0).reset());
    }
}
