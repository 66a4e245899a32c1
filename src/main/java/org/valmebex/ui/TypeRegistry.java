/*
 * Maps the file format's type names to classes and back, and parses parameter text into values by
 * declared type. Object and adapter types are kept as flat arrays of alternating class and name,
 * read in steps of two. The create methods find a name and instantiate the class before it, and
 * the name methods find a class by simple name and return the name after it. ProjectWriter uses
 * the name lookups and typeNameOf, and ProjectReader uses the create methods and parseValue.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

public final class TypeRegistry {
	/**
	 * Alternating class and name pairs for the object element's type attribute, filled in the
	 * static block below.
	 */
	private static final Object[] objectTypes;

	/**
	 * Branches on the exact declared type. Primitives are parsed from the text (e.g. "4" for
	 * Integer.TYPE gives 4), and Boolean.parseBoolean yields false for anything other than "true"
	 * in any case. A List type yields a new empty list whatever the text, null text for a String
	 * becomes "", and a PointD is read from "x;y". Null text for a numeric type throws, which
	 * ProjectReader wraps. Unlisted types throw UnsupportedOperationException.
	 */
	public static Object parseValue(Class type, String value) {
		Object result = value;
		if (type == Integer.TYPE) {
			result = Integer.parseInt(value);
		}else
		if (type == Long.TYPE) {
			result = Long.parseLong(value);
		}else
		if (type == Float.TYPE) {
			result = Float.parseFloat(value);
		}else
		if (type == Double.TYPE) {
			result = Double.parseDouble(value);
		}else
		if (type == Boolean.TYPE) {
			result = Boolean.parseBoolean(value);
		}else
		if (type == List.class) {
			result = new ArrayList();
		}else
		if (type == String.class) {
			if (value == null)
				result = "";
		}else
		if (type == PointD.class) {
			result = new PointD(Double.parseDouble(value.split(";")[0]), Double.parseDouble(value.split(";")[1]));
		}else
		if (type == ValueBase.class) {
			result = ShapeFactory.parseValueOrText(value);
		}else
			throw new UnsupportedOperationException("Class type not supported: "+type);
			
		return result;
	}

	/**
	 * All primitive number types share the name "number". The other types are tested with
	 * isAssignableFrom in this order, so a type passing several checks gets the first name. Boxed
	 * types such as Integer.class are not primitives and reach the exception unless a later check
	 * matches. ProjectReader only branches on list, object and adapter.
	 */
	public static String typeNameOf(Class type) {
		if (type == Integer.TYPE
		 || type == Long.TYPE
		 || type == Float.TYPE
		 || type == Double.TYPE)
			return "number";
		if (type == Boolean.TYPE)
			return "boolean";
			if (String.class.isAssignableFrom(type))
			return "string";
		if (PointD.class.isAssignableFrom(type))
			return "point";
		if (ValueBase.class.isAssignableFrom(type))
			return "term";
		if (MapFeature.class.isAssignableFrom(type))
			return "object";
		if (DependencyNode.class.isAssignableFrom(type))
			return "adapter";
		if (List.class.isAssignableFrom(type))
			return "list";
			
			throw new UnsupportedOperationException("Class type not supported: "+type);
	}

	/**
	 * Compares simple names rather than classes, so a class with the same simple name as a
	 * registered one matches, while an unregistered subclass does not.
	 */
	public static String adapterTypeName(DependencyNode adapter) {
		for(int i = 0; i < adapterTypes.length; i+=2)
			if (((Class)adapterTypes[i]).getSimpleName().equals(adapter.getClass().getSimpleName()))
				return adapterTypes[i+1] + "";
			
		throw new UnsupportedOperationException("Adapter type not supported: "+adapter);
	}

	/**
	 * Same lookup as adapterTypeName, over the object table; the first matching pair wins.
	 */
	public static String objectTypeName(MapFeature feature) {
		for(int i = 0; i < objectTypes.length; i+=2)
			if (((Class)objectTypes[i]).getSimpleName().equals(feature.getClass().getSimpleName()))
				return objectTypes[i+1] + "";
			
			throw new UnsupportedOperationException("Object type not supported: "+feature);
	}

	/**
	 * Returns a new instance of the first class whose name equals the attribute. Instantiation
	 * failures become RuntimeException, and unknown names UnsupportedOperationException.
	 */
	public static DependencyNode createAdapter(String attributeValue) {
		for(int i = 0; i < adapterTypes.length; i+=2) {
			if (adapterTypes[i+1].equals(attributeValue)) {
				Class type = (Class)adapterTypes[i];
				try {
					return (DependencyNode)ObjectCloner.newInstance(type);
				}catch(Exception problem) {
					throw new RuntimeException(problem);
				}
			}
		}
		
		throw new UnsupportedOperationException("Class type not supported: "+attributeValue);
	}

	/**
	 * Same search as createAdapter over the object table, used by readObject with the element's
	 * first attribute.
	 */
	public static MapFeature createObject(String attributeValue) {
		for(int i = 0; i < objectTypes.length; i+=2) {
			if (objectTypes[i+1].equals(attributeValue)) {
				Class type = (Class)objectTypes[i];
				try {
					return (MapFeature)ObjectCloner.newInstance(type);
				}catch(Exception problem) {
					throw new RuntimeException(problem);
				}
			}
		}
		
		throw new UnsupportedOperationException("Class type not supported: "+attributeValue);
	}

	/**
	 * Even indices hold classes and odd indices their names in files. The names are the
	 * identifiers stored on disk and differ from many class names; for example, UnitXSegment is
	 * stored as CoordinateSystemAxisX. Changing a name breaks reading of existing files, while a
	 * class can be renamed by editing only its entry here.
	 */
	private final static Object[] adapterTypes = new Object[] {
		UnitXSegment.class, "CoordinateSystemAxisX",
		NegativeUnitYSegment.class, "CoordinateSystemAxisY",
		AngleBetweenLines.class,	"AngleBetweenTwoLines",
		PointTripleAngle.class,		"AngleDefinedByPoints",
		IntegralBetweenPointsFit.class,				"IntegralBetweenTwoPoints",
		CircleRadius.class,			"CircleWithCenterAndRadiusPoint",
		CircleRadiusValue.class,			"CircleWithCenterAndRadiusValue",
		CircleThroughTwoPoints.class,			"CircleThroughTwoPoints",
		CircleThroughThreePoints.class,		"CircleThroughThreePoints",
		ArcBetweenPoints.class,		"SectorThroughThreePoints",
		SemicircleThroughTwoPoints.class,		"SemicircleThroughTwoPoints",
		SemicircleWithStartCenterAndEndPoint.class,			"SemicircleWithStartCenterAndEndPoint",
		SemicircleThroughThreePoints.class,			"SemicircleThroughThreePoints",
		OsculatingCircle.class,		"CircleOfCurvature",
		FivePointFit.class,			"ConicThroughFivePoints",
		EllipseWithFociThroughPoint.class,		"EllipseWithFociThroughPoint",
		HyperbolaWithFoci.class,	"HyperbolaWithFociThroughPoint",
		ParabolaFocusAndDirectrix.class,	"ParabolaFocusAndDirectrix",
		ParametricCurve.class,		"ParametricCurve",
		LocusCurve.class,			"LocusCurveOfPoint",
		PointListSpline.class,		"CubicSplineCurveOfPoints",
		TermParseFit.class,		"FunctionDefinedByTerm",
		DerivativeOfFunction.class,	"DerivativeOfFunction",
		IntegralOfFunction.class,	"IntegralOfFunction",
		ArcLengthOfFunction.class,	"LengthOfFunction",
		CurvatureOfFunction.class,		"ObsculationOfFunction",
		PolynomialDegreeFit.class,		"PolynomialRegressionOfPoints",
		TaylorSeriesFit.class,			"TaylorInterpolationOfFunction",
		ExponentialRegressionOfPoints.class,		"ExponentialRegressionOfPoints",
		PowerLawFit.class,			"PowerRegressionOfPoints",
		TermRegressionFit.class,		"LinearRegressionModelOfPoints",
		SplineFit.class,			"NaturalCubicSplineInterpolationOfPoints",
		PolynomialFit.class,	"PolygonDefinedByPoints",
		LineThroughTwoPoints.class,			"LineThroughTwoPoints",
		AngleBisector.class,	"AngularBisectorTwoLines",
		ThreePointBisector.class,		"AngularBisectorThreePoints",
		ParallelLineThroughPoint.class,			"ParallelLineThroughPoint",
		RegressionLineLeastSquares.class,		"RegressionLineLeastSquares",
		PerpendicularLineThroughPoint.class,		"PerpendicularLineThroughPoint",
		PerpendicularBisector.class,		"LineAndTwoPointBisector",
		TangentLineFit.class,	"TangentLineAtFunction",
		CurveTangentLine.class,		"TangentLineAtCurve",
		CircleTangentLine.class,	"TangentLineAtCircleThroughPoint",
		ConicTangentLine.class,		"TangentLineAtConicThroughPoint",
		PointPolyline.class,		"ArrayOfPointsPolygon",
		RegularPolygon.class,			"RegularPolygon",
		PolylinePoints.class,		"ArrayOfFixedPointsPolygon",
		LineOffsetPoint.class,	"PointOnLineWithOffset",
		GraphOffsetPoint.class,		"PointOnGraphWithOffset",
		PolarPoint.class,	"PointRotatedAroundCenter",
		PointRotatedFromStart.class,	"PointRotatedAroundCenterAtStart",
		InvertedPoint.class,	"PointReflectedAtCircle",
		ReflectedPoint.class,		"PointReflectedAtLine",
		PointReflection.class,		"PointReflectedAtPoint",
		IntersectionPoint.class,		"IntersectionPointOfTwoGraphs",
		SegmentCenter.class,			"CenterPointOfSegment",
		SegmentMidpoint.class,	"CenterPointOfTwoPoints",
		CoordinatePoint.class,	"PointAtCoordinate",
		RotatingCornerPair.class,		"CornerPointOfSquare",
		CornerPair.class,		"CornerPointOfRectangle",
		PolygonVertex.class,			"CornerPointOfRegularPolygon",
		LineDirection.class,		"SlopeTrinagleOfLine",
		FormattedText.class,		"TextWithFormat",
		SteppedRange.class,			"SliderWithFormat",
		ToggleControl.class,			"CheckBoxWithFormat",
	};

	static {
		// Names here must stay unique: createObject returns the first class whose name matches,
		// and objectTypeName returns the first name whose class matches.
		objectTypes = new Object[] {
			Point.class,		"Point",
			Segment.class,		"Segment",
			Ray.class,		"Ray",
			Circle.class,		"Circle",
			Conic.class,	"Conic",
			FunctionGraph.class,	"Function",
			AreaFeature.class,	"IntegralArea",
			CheckBoxFeature.class,		"CheckBox",
			Curve.class,		"Curve",
			Line.class,		"Line",
			Polygon.class,		"Polygon",
			Polyline.class,		"Polyline",
			Slider.class,		"Slider",
			Slope.class,		"SlopeTriangle",
			TextLabel.class,	"Text",
			ArrowHead.class,	"Vector",
			AngleMarker.class,	"Angle",
		};
	}
}
