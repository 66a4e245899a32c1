/*
 * Holds int identifiers as public static final fields, declared in alphabetical order of their
 * names rather than of their values. Some fields get their value inline and are compile-time
 * constants, which the compiler copies into each class that reads them; the rest are blank finals
 * assigned in the static initializer at the end and read at run time. Only the inline ones can
 * serve as switch case labels, and changing one means recompiling every class that reads it. The
 * class has no methods.
 */
package org.valmebex.ui;

/**
 * Identifiers of the application's string resources.
 */
public final class ResourceIds {

    /**
     * These two come before the alphabetical list and hold the adjacent values 2131623936 for
     * casTermOps and 2131623937 for casRangeOps, well above the values of all fields below them.
     */
    public static final int casRangeOps = 2131623937;
    public static final int casTermOps = 2131623936;
    public static final int _copiedToClipboard = 2131230865;
    public static final int _new = 2131230872;
    /**
     * The 17 abc_ fields take each value from 2131230752 to 2131230768 exactly once, but their
     * name order does not follow those values: abc_action_mode_done holds the lowest and
     * abc_shareactionprovider_share_with the highest. All of them are inline constants.
     */
    public static final int abc_action_bar_home_description = 2131230753;
    public static final int abc_action_bar_home_description_format = 2131230757;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230758;
    public static final int abc_action_bar_up_description = 2131230754;
    public static final int abc_action_menu_overflow_description = 2131230755;
    public static final int abc_action_mode_done = 2131230752;
    public static final int abc_activity_chooser_view_see_all = 2131230766;
    public static final int abc_activitychooserview_choose_application = 2131230765;
    public static final int abc_search_hint = 2131230760;
    public static final int abc_searchview_description_clear = 2131230762;
    public static final int abc_searchview_description_query = 2131230761;
    public static final int abc_searchview_description_search = 2131230759;
    public static final int abc_searchview_description_submit = 2131230763;
    public static final int abc_searchview_description_voice = 2131230764;
    public static final int abc_shareactionprovider_share_with = 2131230768;
    public static final int abc_shareactionprovider_share_with_application = 2131230767;
    public static final int abc_toolbar_collapse_description = 2131230756;
    /**
     * acos, asin and atan belong to a run of 32 inline fields that take each value from 2131230720
     * to 2131230751 once: del, div, mul, dot, plus, minus and equal first, then sin, cos, tan,
     * log, sqrt, power, asin, acos and atan, then symbol_x, symbol_pi, symbol_e, closeBracket,
     * openBracket and symbol_more, and digit0 to digit9 last.
     */
    public static final int acos = 2131230734;
    /**
     * The six algebraic fields below hold 2131230845 to 2131230850 in the order
     * algebraicDerivationSteps, algebraicTerm, algebraicRule, algebraicEqutationSolutions,
     * algebraicSimplify, algebraicAlternateSimplify, while algebraTool sits apart at 2131230828.
     */
    public static final int algebraTool = 2131230828;
    public static final int algebraicAlternateSimplify = 2131230850;
    public static final int algebraicDerivationSteps = 2131230845;
    public static final int algebraicEqutationSolutions = 2131230848;
    public static final int algebraicRule = 2131230847;
    public static final int algebraicSimplify = 2131230849;
    public static final int algebraicTerm = 2131230846;
    /**
     * A field declared without an initializer, like analysis, angle and angles, must be assigned
     * exactly once in the static block; leaving one out or assigning it twice does not compile.
     * These three get 2131230945, 2131230928 and 2131230929.
     */
    public static final int analysis;
    public static final int angle;
    public static final int angles;
    public static final int animation = 2131230965;
    /**
     * app_name, manual_url, app_update and app_help hold the consecutive values 2131231081 to
     * 2131231084; only app_name is an inline constant, and the other three are set in the static
     * block.
     */
    public static final int app_help;
    public static final int app_name = 2131231081;
    public static final int app_update;
    public static final int areYouSure;
    public static final int area = 2131230923;
    public static final int areas;
    public static final int asin = 2131230733;
    public static final int asymptote = 2131230941;
    public static final int atan = 2131230735;
    public static final int attachExplaination = 2131230817;
    public static final int averageValue = 2131230939;
    public static final int badFileFormatException = 2131230883;
    /**
     * extensions, bluetoothProjectTransmission, mandelbrotFractal, plotter3D, parameterCurve,
     * start, end and border take the consecutive values 2131230830 to 2131230837 in that order.
     */
    public static final int bluetoothProjectTransmission = 2131230831;
    public static final int border = 2131230837;
    public static final int bowLength = 2131230935;
    /**
     * cancel is a blank final set to 2131230897 in the static block, so a switch cannot use it as
     * a case label, while the inline ok at 2131230896 can; cancelToolAction below is inline too.
     */
    public static final int cancel;
    public static final int cancelToolAction = 2131230855;
    public static final int casProcessing;
    public static final int changeColor = 2131230968;
    public static final int changeDefinition;
    public static final int changeName;
    /**
     * checkBox, set to 2131230784 in the static block, starts a run in which checkBoxCaption,
     * checkBoxType, checkBoxNegation, checkBoxVisibility, checkBoxAnimation, checkBoxTracking,
     * checkBoxCheck and checkBoxCreate follow at 2131230785 to 2131230792; checkBoxExplaination
     * stands apart at 2131230804.
     */
    public static final int checkBox;
    public static final int checkBoxAnimation = 2131230789;
    public static final int checkBoxCaption = 2131230785;
    public static final int checkBoxCheck = 2131230791;
    public static final int checkBoxCreate = 2131230792;
    public static final int checkBoxExplaination = 2131230804;
    public static final int checkBoxNegation = 2131230787;
    public static final int checkBoxTracking = 2131230790;
    public static final int checkBoxType = 2131230786;
    public static final int checkBoxVisibility = 2131230788;
    public static final int chooseAColor = 2131230857;
    public static final int chooseAnAngle;
    public static final int chooseTool = 2131230858;
    public static final int circle;
    public static final int circles;
    public static final int closeBracket = 2131230739;
    public static final int conic;
    public static final int copy = 2131230904;
    public static final int cornersCount;
    public static final int cos = 2131230728;
    public static final int createAFunction;
    public static final int createMacroExplaination = 2131230811;
    public static final int curve = 2131230916;
    public static final int cut = 2131230903;
    public static final int decimals = 2131230843;
    public static final int definiteIntegral = 2131230852;
    public static final int del = 2131230720;
    public static final int deleteObject = 2131230893;
    public static final int deleteProject = 2131230820;
    public static final int deleteProjectFile;
    public static final int derivation = 2131230851;
    /**
     * digit0 to digit9 are consecutive, so digit0 + n equals the field for digit n for any n from
     * 0 to 9.
     */
    public static final int digit0 = 2131230742;
    public static final int digit1 = 2131230743;
    public static final int digit2 = 2131230744;
    public static final int digit3 = 2131230745;
    public static final int digit4 = 2131230746;
    public static final int digit5 = 2131230747;
    public static final int digit6 = 2131230748;
    public static final int digit7 = 2131230749;
    public static final int digit8 = 2131230750;
    public static final int digit9 = 2131230751;
    public static final int div = 2131230721;
    public static final int doYouReallyWantToDeleteThisObject = 2131230854;
    public static final int doYouReallyWantToDeleteYourProject;
    public static final int dot = 2131230723;
    public static final int ellipse;
    public static final int end;
    public static final int enterAFunction = 2131230890;
    public static final int equal = 2131230726;
    public static final int error;
    /**
     * The five example fields are set in the static block to 2131230773 to 2131230777, in the
     * order exampleCurvature, exampleOutercircle, exampleLocus, exampleSinusCurve,
     * exampleFrequencies.
     */
    public static final int exampleCurvature;
    public static final int exampleFrequencies;
    public static final int exampleLocus;
    public static final int exampleOutercircle;
    public static final int exampleSinusCurve;
    public static final int examples = 2131230867;
    /**
     * The 53 explaination fields take each value from 2131231028 to 2131231080 once. Only
     * explainationPointMinDistanceFunction, explainationSubtractFunctions and
     * explainationValueTable are inline; the other 50 are assigned in the static block, so those
     * three alone are compile-time constants.
     */
    public static final int explainationAngle;
    public static final int explainationAngleBisector;
    public static final int explainationAngleFixed;
    public static final int explainationAntiderivative;
    public static final int explainationBowLength;
    public static final int explainationCircle;
    public static final int explainationCircle3Points;
    public static final int explainationCircleArc3Points;
    public static final int explainationCircleArcCenter;
    public static final int explainationCircleFixed;
    public static final int explainationCircleOfCurvature;
    public static final int explainationCompasses;
    public static final int explainationConic5Points;
    public static final int explainationCubicSplineCurve;
    public static final int explainationCurvature;
    public static final int explainationDefiniteIntegral;
    public static final int explainationDerivative;
    public static final int explainationEllipse;
    public static final int explainationHyperbola;
    public static final int explainationLocus;
    public static final int explainationMirrorAtCircle;
    public static final int explainationMirrorAtLine;
    public static final int explainationMirrorAtPoint;
    public static final int explainationParabola;
    public static final int explainationParallel;
    public static final int explainationParameterCurve;
    public static final int explainationPerpendicularBisector;
    public static final int explainationPerpendicularLine;
    public static final int explainationPointAt;
    public static final int explainationPointCenter;
    public static final int explainationPointMinDistanceFunction = 2131231030;
    public static final int explainationPointWithOffset;
    public static final int explainationPolygon;
    public static final int explainationPolyline;
    public static final int explainationPolynom;
    public static final int explainationRay;
    public static final int explainationRegressionLine;
    public static final int explainationRegressionPolynom;
    public static final int explainationRegularPolygon;
    public static final int explainationSector3Points;
    public static final int explainationSectorCenter;
    public static final int explainationSegment;
    public static final int explainationSegmentFixed;
    public static final int explainationSemicircle;
    public static final int explainationSlope;
    public static final int explainationSpline;
    public static final int explainationStraight;
    public static final int explainationSubtractFunctions = 2131231070;
    public static final int explainationTangents;
    public static final int explainationTaylorSeries;
    public static final int explainationText;
    public static final int explainationValueTable = 2131231076;
    public static final int explainationVector;
    public static final int extensions;
    /**
     * internalStorage and externalStorage are set in the static block to the adjacent values
     * 2131231087 and 2131231088, just above proSkipToFree at 2131231085 and proGetPro at
     * 2131231086.
     */
    public static final int externalStorage;
    public static final int fileAccessException;
    public static final int fileWriteException;
    public static final int finish;
    /**
     * The fractal fields do not form a run: fractalIterations holds 2131230778,
     * fractalExplaination 2131230812, fractal 2131230927 and fractalSegmentMode 2131231026.
     */
    public static final int fractal = 2131230927;
    public static final int fractalExplaination = 2131230812;
    public static final int fractalIterations = 2131230778;
    public static final int fractalSegmentMode = 2131231026;
    public static final int freeHandModeExplaination = 2131230806;
    public static final int function;
    public static final int functionExplaination;
    public static final int functionInspector;
    public static final int furtherUsePoints = 2131230869;
    public static final int givenObjects = 2131230780;
    public static final int help = 2131230866;
    /**
     * hideCaptions, at 2131231027, and fractalSegmentMode, at 2131231026, sit between the highest
     * tool value and the lowest explaination value; showCaptions and noCaptions hold 2131230960
     * and 2131230961.
     */
    public static final int hideCaptions = 2131231027;
    public static final int hidePoints = 2131230824;
    public static final int hyperbola;
    public static final int incorrectNumberFormat = 2131230879;
    public static final int incorrectObjectName = 2131230888;
    public static final int incorrectTermFormat = 2131230887;
    public static final int increment = 2131230934;
    public static final int internalStorage;
    public static final int intersectionExplaination = 2131230813;
    public static final int isBeingCalculated = 2131230871;
    public static final int iterations = 2131230870;
    public static final int join;
    /**
     * The 11 laplace fields take each value from 2131230969 to 2131230979 once, all inline;
     * laplaceExperiments holds the lowest and laplaceRandomExp the highest, so name order and
     * value order differ.
     */
    public static final int laplaceAddLeaf = 2131230970;
    public static final int laplaceChooseAnExperiment = 2131230973;
    public static final int laplaceDiceExp = 2131230975;
    public static final int laplaceExperiments = 2131230969;
    public static final int laplaceHelpToast = 2131230974;
    public static final int laplaceNumberOfExperiments = 2131230972;
    public static final int laplaceRandomExp = 2131230979;
    public static final int laplaceRemoveLeaf = 2131230971;
    public static final int laplaceTetrahedral = 2131230977;
    public static final int laplaceThrowCoinsAndDiceExp = 2131230978;
    public static final int laplaceThrowCoinsExp = 2131230976;
    public static final int length = 2131230954;
    public static final int lines;
    public static final int loadProject = 2131230862;
    public static final int log = 2131230730;
    public static final int mandelbrotFractal;
    public static final int manual_url;
    public static final int maximalValue = 2131230938;
    public static final int minimalValue = 2131230937;
    public static final int minus = 2131230725;
    public static final int mirrors;
    public static final int move;
    public static final int moveToolExplaination = 2131230815;
    public static final int mul = 2131230722;
    public static final int name;
    public static final int nameValue;
    /**
     * natutalNumber, at 2131230932, is one below naturalNumbers, at 2131230933, and number and
     * numbers hold 2131230930 and 2131230931 just before them.
     */
    public static final int naturalNumbers = 2131230933;
    public static final int natutalNumber = 2131230932;
    public static final int newPoint;
    /**
     * no is an inline constant at 2131230895, while yes, one lower at 2131230894 and declared
     * last, is set in the static block.
     */
    public static final int no = 2131230895;
    public static final int noCaptions;
    public static final int noFilesToLoad = 2131230861;
    public static final int noSDCardException = 2131230881;
    public static final int notCompatibleException = 2131230884;
    public static final int number = 2131230930;
    public static final int numberOrTerm = 2131230891;
    public static final int numbers = 2131230931;
    public static final int numericFunction = 2131230782;
    public static final int object = 2131230905;
    public static final int objectNameNotAvailable;
    public static final int objectValue = 2131230940;
    public static final int offsetOnLine;
    public static final int ok = 2131230896;
    public static final int openBracket = 2131230740;
    public static final int openManual = 2131230818;
    public static final int openProVersion = 2131230819;
    public static final int ownTool;
    public static final int parabola;
    public static final int parameterCurve;
    public static final int parameters = 2131230781;
    public static final int penExplaination = 2131230816;
    public static final int perform = 2131230868;
    public static final int photoExplaination = 2131230810;
    public static final int pleaseWriteATerm = 2131230829;
    public static final int pleaseWriteYourFunction = 2131230878;
    public static final int plotter3D = 2131230833;
    public static final int plotter3DExplaination = 2131230809;
    public static final int plus = 2131230724;
    public static final int point;
    public static final int pointExplaination = 2131230807;
    public static final int pointXPos;
    public static final int pointYPos;
    public static final int pointradius = 2131230844;
    public static final int points;
    public static final int polygon;
    public static final int polyline;
    public static final int polynomDegree;
    public static final int power = 2131230732;
    public static final int proGetPro;
    public static final int proSkipToFree;
    public static final int projectCouldNotBeLoad = 2131230856;
    public static final int projectSavingOK;
    public static final int properties = 2131230899;
    public static final int radius;
    public static final int redo = 2131230823;
    /**
     * regressionAnalysis, set in the static block to 2131230793, is followed in value by
     * regressionPow, regressionLog, regressionExp, regressionStandardDeviation,
     * regressionFunction, regressionNoRegressionModel and regressionGivenModels at 2131230794 to
     * 2131230800; regressionModelExplaination holds 2131230805.
     */
    public static final int regressionAnalysis;
    public static final int regressionExp = 2131230796;
    public static final int regressionFunction = 2131230798;
    public static final int regressionGivenModels = 2131230800;
    public static final int regressionLog = 2131230795;
    public static final int regressionModelExplaination = 2131230805;
    public static final int regressionNoRegressionModel = 2131230799;
    public static final int regressionPow = 2131230794;
    public static final int regressionStandardDeviation = 2131230797;
    public static final int rename;
    public static final int resetCoordinateSystem = 2131230827;
    public static final int result = 2131230779;
    public static final int root = 2131230936;
    public static final int saveOrLoad = 2131230859;
    public static final int savePicture = 2131230860;
    public static final int saveProject = 2131230863;
    public static final int scope = 2131230926;
    public static final int segment;
    public static final int segmentLength;
    /**
     * showRaster, showAxis, showInvisible and showAlwaysPointCaptions follow border at 2131230838
     * to 2131230841, and slowAnimations, decimals and pointradius continue to 2131230844;
     * showCaptions and showObjectList lie elsewhere.
     */
    public static final int showAlwaysPointCaptions = 2131230841;
    public static final int showAxis = 2131230839;
    public static final int showCaptions = 2131230960;
    public static final int showInvisible = 2131230840;
    public static final int showObjectList = 2131230826;
    public static final int showRaster = 2131230838;
    public static final int sin = 2131230727;
    public static final int slider;
    public static final int sliderExplaination = 2131230814;
    public static final int slope;
    public static final int slowAnimations = 2131230842;
    public static final int sqrt = 2131230731;
    public static final int start;
    public static final int state = 2131230925;
    /**
     * status_bar_notification_info_overflow, at 2131230769, sits just above the abc_ run and just
     * below ui_big, ui_default and ui_small, which hold 2131230770 to 2131230772 in that order.
     */
    public static final int status_bar_notification_info_overflow = 2131230769;
    public static final int strahl;
    public static final int symbol_e = 2131230738;
    public static final int symbol_more = 2131230741;
    public static final int symbol_pi = 2131230737;
    public static final int symbol_x = 2131230736;
    public static final int tan = 2131230729;
    /**
     * The three taylor fields are set in the static block: taylorSeries to 2131230801,
     * taylorDevelopmentPoint to 2131230802 and taylorIterations to 2131230803, directly after
     * regressionGivenModels.
     */
    public static final int taylorDevelopmentPoint;
    public static final int taylorIterations;
    public static final int taylorSeries;
    public static final int text;
    public static final int textsize = 2131230900;
    /**
     * The 46 tool fields take each value from 2131230980 to 2131231025 once. Only
     * toolMinimalDistance and toolSubtactionOfFunctions are inline; the rest are assigned in the
     * static block, so they are not compile-time constants.
     */
    public static final int toolAngleBisector;
    public static final int toolAngleFixed;
    public static final int toolArcLengthOfFunction;
    public static final int toolAttachPoint;
    public static final int toolCenterPoint;
    public static final int toolCircle3Points;
    public static final int toolCircleArc3Points;
    public static final int toolCircleArcCenter;
    public static final int toolCircleFixed;
    public static final int toolCircleOfCurvature;
    public static final int toolCircleSector3Points;
    public static final int toolCircleSectorCenter;
    public static final int toolCircleSemiCircle;
    public static final int toolCompasses;
    public static final int toolConic5Points;
    public static final int toolCubicSplineCurve;
    public static final int toolCurvatureOfFunction;
    public static final int toolDefiniteIntegral;
    public static final int toolDerivativeOfFunction;
    public static final int toolFractal;
    public static final int toolFreehandmode;
    public static final int toolIntegralOfFunction;
    public static final int toolIntersection;
    public static final int toolLocus;
    public static final int toolMinimalDistance = 2131230988;
    public static final int toolMirrorAtCircle;
    public static final int toolMirrorAtLine;
    public static final int toolMirrorAtPoint;
    public static final int toolMove;
    public static final int toolNewTool;
    public static final int toolOffsetPoint;
    public static final int toolParallelLine;
    public static final int toolPen;
    public static final int toolPerpendicularBisector;
    public static final int toolPerpendicularLine;
    public static final int toolPicture;
    public static final int toolPointAtPosition;
    public static final int toolPolynom;
    public static final int toolRegressionLine;
    public static final int toolRegressionPolynom;
    public static final int toolRegularPolygon;
    public static final int toolSegmentFixed;
    public static final int toolSpline;
    public static final int toolSubtactionOfFunctions = 2131231017;
    public static final int toolTangents;
    public static final int toolTaylorSeries;
    public static final int track = 2131230959;
    public static final int ui_big = 2131230770;
    public static final int ui_default = 2131230771;
    public static final int ui_small = 2131230772;
    public static final int undo = 2131230822;
    public static final int untitledConstruction = 2131230886;
    public static final int userInterface = 2131230825;
    /**
     * value and valueTable differ in kind: value is set to 2131230964 in the static block, while
     * valueTable is the inline constant 2131230873.
     */
    public static final int value;
    public static final int valueTable = 2131230873;
    public static final int vector;
    public static final int views;
    public static final int visible = 2131230958;
    public static final int warning = 2131230902;
    public static final int yes;

    static {
        // Runs once, when the class is first initialized, for example on the first read of a
        // blank-final field; reading an inline constant from another class does not run it, since
        // that value was copied in at compile time. Assignments follow the declaration order of
        // the fields.
        analysis = 2131230945;
        angle = 2131230928;
        angles = 2131230929;
        app_help = 2131231084;
        app_update = 2131231083;
        areYouSure = 2131230892;
        areas = 2131230924;
        cancel = 2131230897;
        casProcessing = 2131230783;
        changeDefinition = 2131230967;
        changeName = 2131230966;
        checkBox = 2131230784;
        chooseAnAngle = 2131230876;
        circle = 2131230912;
        circles = 2131230913;
        conic = 2131230920;
        cornersCount = 2131230956;
        createAFunction = 2131230875;
        deleteProjectFile = 2131230821;
        doYouReallyWantToDeleteYourProject = 2131230853;
        ellipse = 2131230918;
        end = 2131230836;
        error = 2131230901;
        exampleCurvature = 2131230773;
        exampleFrequencies = 2131230777;
        exampleLocus = 2131230775;
        exampleOutercircle = 2131230774;
        exampleSinusCurve = 2131230776;
        // These assignments set 50 of the 53 explaination fields; the other three have inline
        // values above.
        explainationAngle = 2131231043;
        explainationAngleBisector = 2131231037;
        explainationAngleFixed = 2131231044;
        explainationAntiderivative = 2131231067;
        explainationBowLength = 2131231068;
        explainationCircle = 2131231052;
        explainationCircle3Points = 2131231054;
        explainationCircleArc3Points = 2131231055;
        explainationCircleArcCenter = 2131231056;
        explainationCircleFixed = 2131231053;
        explainationCircleOfCurvature = 2131231061;
        explainationCompasses = 2131231058;
        explainationConic5Points = 2131231077;
        explainationCubicSplineCurve = 2131231048;
        explainationCurvature = 2131231069;
        explainationDefiniteIntegral = 2131231065;
        explainationDerivative = 2131231066;
        explainationEllipse = 2131231078;
        explainationHyperbola = 2131231079;
        explainationLocus = 2131231047;
        explainationMirrorAtCircle = 2131231051;
        explainationMirrorAtLine = 2131231049;
        explainationMirrorAtPoint = 2131231050;
        explainationParabola = 2131231080;
        explainationParallel = 2131231038;
        explainationParameterCurve = 2131231074;
        explainationPerpendicularBisector = 2131231036;
        explainationPerpendicularLine = 2131231039;
        explainationPointAt = 2131231028;
        explainationPointCenter = 2131231029;
        explainationPointWithOffset = 2131231031;
        explainationPolygon = 2131231063;
        explainationPolyline = 2131231040;
        explainationPolynom = 2131231071;
        explainationRay = 2131231034;
        explainationRegressionLine = 2131231041;
        explainationRegressionPolynom = 2131231073;
        explainationRegularPolygon = 2131231064;
        explainationSector3Points = 2131231059;
        explainationSectorCenter = 2131231060;
        explainationSegment = 2131231032;
        explainationSegmentFixed = 2131231035;
        explainationSemicircle = 2131231057;
        explainationSlope = 2131231045;
        explainationSpline = 2131231072;
        explainationStraight = 2131231033;
        explainationTangents = 2131231042;
        explainationTaylorSeries = 2131231075;
        explainationText = 2131231062;
        explainationVector = 2131231046;
        extensions = 2131230830;
        // externalStorage gets 2131231088, the highest value of any field apart from the cas pair.
        externalStorage = 2131231088;
        fileAccessException = 2131230882;
        fileWriteException = 2131230880;
        finish = 2131230898;
        function = 2131230914;
        functionExplaination = 2131230808;
        functionInspector = 2131230874;
        hyperbola = 2131230919;
        internalStorage = 2131231087;
        join = 2131230908;
        lines = 2131230944;
        mandelbrotFractal = 2131230832;
        manual_url = 2131231082;
        mirrors = 2131230946;
        move = 2131230942;
        name = 2131230962;
        nameValue = 2131230963;
        newPoint = 2131230949;
        noCaptions = 2131230961;
        objectNameNotAvailable = 2131230889;
        offsetOnLine = 2131230957;
        ownTool = 2131230948;
        parabola = 2131230921;
        parameterCurve = 2131230834;
        point = 2131230906;
        pointXPos = 2131230950;
        pointYPos = 2131230951;
        points = 2131230943;
        polygon = 2131230909;
        polyline = 2131230911;
        polynomDegree = 2131230877;
        proGetPro = 2131231086;
        proSkipToFree = 2131231085;
        projectSavingOK = 2131230885;
        radius = 2131230953;
        regressionAnalysis = 2131230793;
        rename = 2131230864;
        segment = 2131230907;
        segmentLength = 2131230955;
        slider = 2131230922;
        slope = 2131230917;
        start = 2131230835;
        strahl = 2131230910;
        taylorDevelopmentPoint = 2131230802;
        taylorIterations = 2131230803;
        taylorSeries = 2131230801;
        text = 2131230952;
        // The 44 tool assignments cover every tool field except the two inline ones.
        toolAngleBisector = 2131230992;
        toolAngleFixed = 2131230997;
        toolArcLengthOfFunction = 2131231018;
        toolAttachPoint = 2131230987;
        toolCenterPoint = 2131230985;
        toolCircle3Points = 2131231004;
        toolCircleArc3Points = 2131231005;
        toolCircleArcCenter = 2131231006;
        toolCircleFixed = 2131231003;
        toolCircleOfCurvature = 2131231011;
        toolCircleSector3Points = 2131231009;
        toolCircleSectorCenter = 2131231010;
        toolCircleSemiCircle = 2131231007;
        toolCompasses = 2131231008;
        toolConic5Points = 2131231023;
        toolCubicSplineCurve = 2131230999;
        toolCurvatureOfFunction = 2131231016;
        toolDefiniteIntegral = 2131231013;
        toolDerivativeOfFunction = 2131231014;
        toolFractal = 2131231024;
        toolFreehandmode = 2131230980;
        toolIntegralOfFunction = 2131231015;
        toolIntersection = 2131230986;
        toolLocus = 2131230998;
        toolMirrorAtCircle = 2131231001;
        toolMirrorAtLine = 2131231000;
        toolMirrorAtPoint = 2131231002;
        toolMove = 2131230981;
        toolNewTool = 2131231025;
        toolOffsetPoint = 2131230989;
        toolParallelLine = 2131230993;
        toolPen = 2131230983;
        toolPerpendicularBisector = 2131230991;
        toolPerpendicularLine = 2131230994;
        toolPicture = 2131230982;
        toolPointAtPosition = 2131230984;
        toolPolynom = 2131231019;
        toolRegressionLine = 2131230995;
        toolRegressionPolynom = 2131231021;
        toolRegularPolygon = 2131231012;
        toolSegmentFixed = 2131230990;
        toolSpline = 2131231020;
        toolTangents = 2131230996;
        toolTaylorSeries = 2131231022;
        value = 2131230964;
        vector = 2131230915;
        views = 2131230947;
        // yes is the last blank final assigned; the compiler's definite-assignment check
        // guarantees that by this point every field declared without an initializer has its value.
        yes = 2131230894;
    }
}
