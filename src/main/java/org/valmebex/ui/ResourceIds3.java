package org.valmebex.ui;

/**
 * Every field is static final with a literal initializer, so each one is a compile-time constant
 * that javac copies into every class that reads it. A class compiled against an old value keeps
 * that value until it is recompiled as well. Values run from 2131230720 (del) to 2131231080
 * (explainationParabola), a span of 361.
 */
public final class ResourceIds3 {

	/**
	 * Declaration order does not follow value order and has no effect, so fields may be moved or
	 * sorted freely. Writing "final public static" or "public static final" gives the same
	 * modifiers. Renaming a field breaks every reference to that name but leaves its value
	 * unchanged.
	 */
	final public static int _new = 2131230872;

	/**
	 * abc_action_mode_done through status_bar_notification_info_overflow fill the unbroken run
	 * 2131230752 to 2131230769.
	 */
	final public static int abc_action_bar_home_description = 2131230753;

	final public static int abc_action_bar_home_description_format = 2131230757;

	final public static int abc_action_bar_home_subtitle_description_format = 2131230758;

	final public static int abc_action_bar_up_description = 2131230754;

	final public static int abc_action_menu_overflow_description = 2131230755;

	final public static int abc_action_mode_done = 2131230752;

	final public static int abc_activity_chooser_view_see_all = 2131230766;

	final public static int abc_activitychooserview_choose_application = 2131230765;

	final public static int abc_search_hint = 2131230760;

	final public static int abc_searchview_description_clear = 2131230762;

	final public static int abc_searchview_description_query = 2131230761;

	final public static int abc_searchview_description_search = 2131230759;

	final public static int abc_searchview_description_submit = 2131230763;

	final public static int abc_searchview_description_voice = 2131230764;

	final public static int abc_shareactionprovider_share_with = 2131230768;

	final public static int abc_shareactionprovider_share_with_application = 2131230767;

	final public static int abc_toolbar_collapse_description = 2131230756;

	final public static int acos = 2131230734;

	final public static int algebraTool = 2131230828;

	final public static int algebraicAlternateSimplify = 2131230850;

	final public static int algebraicDerivationSteps = 2131230845;

	final public static int algebraicEqutationSolutions = 2131230848;

	final public static int algebraicRule = 2131230847;

	final public static int algebraicSimplify = 2131230849;

	final public static int algebraicTerm = 2131230846;

	final public static int analysis = 2131230945;

	/**
	 * Each singular name sits exactly one below its plural: angle 2131230928 and angles
	 * 2131230929, area and areas, circle and circles, number and numbers, natutalNumber and
	 * naturalNumbers.
	 */
	public static final int angle = 2131230928;

	final public static int angles = 2131230929;

	final public static int animation = 2131230965;

	final public static int areYouSure = 2131230892;

	public static final int area = 2131230923;

	final public static int areas = 2131230924;

	final public static int asin = 2131230733;

	final public static int asymptote = 2131230941;

	final public static int atan = 2131230735;

	public static final int attachExplaination = 2131230817;

	public static final int _copiedToClipboard = 2131230865;
	
	public static final int cancel = 2131230897;

	public static final int cancelToolAction = 2131230855;

	public static final int chooseTool = 2131230858;

	final public static int averageValue = 2131230939;

	final public static int badFileFormatException = 2131230883;

	final public static int bluetoothProjectTransmission = 2131230831;

	final public static int border = 2131230837;

	final public static int bowLength = 2131230935;

	final public static int casProcessing = 2131230783;

	final public static int changeColor = 2131230968;

	final public static int changeDefinition = 2131230967;

	final public static int changeName = 2131230966;

	/**
	 * checkBox through checkBoxCreate fill 2131230784 to 2131230792. checkBoxExplaination is
	 * separate, at 2131230804.
	 */
	public static final int checkBox = 2131230784;

	public static final int checkBoxAnimation = 2131230789;

	public static final int checkBoxCaption = 2131230785;

	public static final int checkBoxCheck = 2131230791;

	public static final int checkBoxCreate = 2131230792;

	public static final int checkBoxExplaination = 2131230804;

	public static final int checkBoxNegation = 2131230787;

	public static final int checkBoxTracking = 2131230790;

	public static final int checkBoxType = 2131230786;

	public static final int checkBoxVisibility = 2131230788;

	final public static int chooseAColor = 2131230857;

	final public static int chooseAnAngle = 2131230876;

	final public static int circle = 2131230912;

	public static final int circles = 2131230913;

	final public static int closeBracket = 2131230739;

	public static final int conic = 2131230920;

	public static final int createAFunction = 2131230875;

	public static final int createMacroExplaination = 2131230811;

	public static final int curve = 2131230916;

	public static final int cornersCount = 2131230956;

	final public static int cos = 2131230728;

	final public static int copy = 2131230904;

	final public static int cut = 2131230903;

	public static final int decimals = 2131230843;

	final public static int definiteIntegral = 2131230852;

	/**
	 * del through digit9 fill the unbroken run 2131230720 to 2131230751 with 32 values and no
	 * gaps: operators, then functions, then symbols and brackets, then digits.
	 */
	final public static int del = 2131230720;

	final public static int deleteObject = 2131230893;

	final public static int deleteProject = 2131230820;

	final public static int deleteProjectFile = 2131230821;

	final public static int derivation = 2131230851;

	/**
	 * The digits are consecutive, so digit0 + n equals digitN for n from 0 to 9. For example,
	 * 2131230742 + 7 = 2131230749 = digit7.
	 */
	final public static int digit0 = 2131230742;

	final public static int digit1 = 2131230743;

	final public static int digit2 = 2131230744;

	final public static int digit3 = 2131230745;

	final public static int digit4 = 2131230746;

	final public static int digit5 = 2131230747;

	final public static int digit6 = 2131230748;

	final public static int digit7 = 2131230749;

	final public static int digit8 = 2131230750;

	final public static int digit9 = 2131230751;

	final public static int div = 2131230721;

	final public static int doYouReallyWantToDeleteThisObject = 2131230854;

	final public static int doYouReallyWantToDeleteYourProject = 2131230853;

	final public static int dot = 2131230723;

	public static final int ellipse = 2131230918;

	public static final int end = 2131230836;

	final public static int enterAFunction = 2131230890;

	final public static int equal = 2131230726;

	final public static int error = 2131230901;

	final public static int exampleCurvature = 2131230773;

	final public static int exampleFrequencies = 2131230777;

	final public static int exampleLocus = 2131230775;

	final public static int exampleOutercircle = 2131230774;

	final public static int exampleSinusCurve = 2131230776;

	final public static int examples = 2131230867;

	public static final int fileWriteException = 2131230880;

	/**
	 * explainationPointAt through explainationParabola fill 2131231028 to 2131231080 with no gaps.
	 * No fixed offset links a tool* value to the explaination* value with the matching name:
	 * toolPointAtPosition to explainationPointAt is 984 to 1028, a gap of 44, but
	 * toolMinimalDistance to explainationPointMinDistanceFunction is 988 to 1030, a gap of 42.
	 */
	final public static int explainationAngle = 2131231043;

	final public static int explainationAngleBisector = 2131231037;

	final public static int explainationAngleFixed = 2131231044;

	final public static int explainationAntiderivative = 2131231067;

	final public static int explainationBowLength = 2131231068;

	public static final int explainationCircle = 2131231052;

	final public static int explainationCircle3Points = 2131231054;

	final public static int explainationCircleArc3Points = 2131231055;

	final public static int explainationCircleArcCenter = 2131231056;

	final public static int explainationCircleFixed = 2131231053;

	public static final int explainationCircleOfCurvature = 2131231061;

	final public static int explainationCompasses = 2131231058;

	final public static int explainationConic5Points = 2131231077;

	final public static int explainationCubicSplineCurve = 2131231048;

	final public static int explainationCurvature = 2131231069;

	final public static int explainationDefiniteIntegral = 2131231065;

	final public static int explainationDerivative = 2131231066;

	final public static int explainationEllipse = 2131231078;

	final public static int explainationHyperbola = 2131231079;

	public static final int explainationLocus = 2131231047;

	public static final int explainationMirrorAtCircle = 2131231051;

	final public static int explainationMirrorAtLine = 2131231049;

	public static final int explainationMirrorAtPoint = 2131231050;

	final public static int explainationParabola = 2131231080;

	final public static int explainationParallel = 2131231038;

	final public static int explainationParameterCurve = 2131231074;

	final public static int explainationPerpendicularBisector = 2131231036;

	final public static int explainationPerpendicularLine = 2131231039;

	final public static int explainationPointAt = 2131231028;

	final public static int explainationPointCenter = 2131231029;

	final public static int explainationPointMinDistanceFunction = 2131231030;

	final public static int explainationPointWithOffset = 2131231031;

	public static final int explainationPolygon = 2131231063;

	final public static int explainationPolyline = 2131231040;

	final public static int explainationPolynom = 2131231071;

	final public static int explainationRay = 2131231034;

	final public static int explainationRegressionLine = 2131231041;

	final public static int explainationRegressionPolynom = 2131231073;

	final public static int explainationRegularPolygon = 2131231064;

	final public static int explainationSector3Points = 2131231059;

	final public static int explainationSectorCenter = 2131231060;

	final public static int explainationSegment = 2131231032;

	final public static int explainationSegmentFixed = 2131231035;

	final public static int explainationSemicircle = 2131231057;

	final public static int explainationSlope = 2131231045;

	final public static int explainationSpline = 2131231072;

	final public static int explainationStraight = 2131231033;

	final public static int explainationSubtractFunctions = 2131231070;

	final public static int explainationTangents = 2131231042;

	final public static int explainationTaylorSeries = 2131231075;

	final public static int explainationText = 2131231062;

	final public static int explainationVector = 2131231046;

	final public static int explainationValueTable = 2131231076;

	final public static int extensions = 2131230830;

	final public static int fileAccessException = 2131230882;

	final public static int finish = 2131230898;

	final public static int fractal = 2131230927;

	final public static int fractalExplaination = 2131230812;

	final public static int fractalSegmentMode = 2131231026;

	final public static int function = 2131230914;

	final public static int functionExplaination = 2131230808;

	final public static int functionInspector = 2131230874;

	final public static int fractalIterations = 2131230778;

	final public static int furtherUsePoints = 2131230869;

	public static final int givenObjects = 2131230780;

	final public static int freeHandModeExplaination = 2131230806;

	public static final int help = 2131230866;

	public static final int hideCaptions = 2131231027;

	final public static int hidePoints = 2131230824;

	final public static int hyperbola = 2131230919;

	final public static int iterations = 2131230870;

	public static final int incorrectNumberFormat = 2131230879;

	final public static int incorrectObjectName = 2131230888;

	final public static int incorrectTermFormat = 2131230887;

	final public static int increment = 2131230934;

	final public static int intersectionExplaination = 2131230813;

	final public static int isBeingCalculated = 2131230871;

	final public static int join = 2131230908;

	/**
	 * laplaceExperiments through laplaceRandomExp fill 2131230969 to 2131230979.
	 */
	final public static int laplaceAddLeaf = 2131230970;

	final public static int laplaceChooseAnExperiment = 2131230973;

	final public static int laplaceDiceExp = 2131230975;

	final public static int laplaceExperiments = 2131230969;

	final public static int laplaceHelpToast = 2131230974;

	final public static int laplaceNumberOfExperiments = 2131230972;

	final public static int laplaceRandomExp = 2131230979;

	final public static int laplaceRemoveLeaf = 2131230971;

	final public static int laplaceTetrahedral = 2131230977;

	final public static int laplaceThrowCoinsAndDiceExp = 2131230978;

	final public static int laplaceThrowCoinsExp = 2131230976;

	public static final int length = 2131230954;

	final public static int lines = 2131230944;

	final public static int loadProject = 2131230862;

	final public static int log = 2131230730;

	final public static int mandelbrotFractal = 2131230832;

	final public static int maximalValue = 2131230938;

	final public static int minimalValue = 2131230937;

	final public static int minus = 2131230725;

	final public static int mirrors = 2131230946;

	final public static int move = 2131230942;

	public static final int moveToolExplaination = 2131230815;

	final public static int mul = 2131230722;

	public static final int name = 2131230962;

	final public static int nameValue = 2131230963;

	final public static int naturalNumbers = 2131230933;

	final public static int natutalNumber = 2131230932;

	final public static int newPoint = 2131230949;

	final public static int no = 2131230895;

	final public static int noCaptions = 2131230961;

	final public static int noFilesToLoad = 2131230861;

	final public static int noSDCardException = 2131230881;

	final public static int notCompatibleException = 2131230884;

	final public static int number = 2131230930;

	final public static int numberOrTerm = 2131230891;

	final public static int numbers = 2131230931;

	public static final int numericFunction = 2131230782;

	final public static int object = 2131230905;

	public static final int objectNameNotAvailable = 2131230889;

	final public static int objectValue = 2131230940;

	final public static int offsetOnLine = 2131230957;

	public static final int ok = 2131230896;

	final public static int openBracket = 2131230740;

	final public static int openManual = 2131230818;

	final public static int openProVersion = 2131230819;

	public static final int ownTool = 2131230948;

	public static final int parabola = 2131230921;

	final public static int parameterCurve = 2131230834;

	final public static int parameters = 2131230781;

	final public static int penExplaination = 2131230816;

	final public static int perform = 2131230868;

	final public static int photoExplaination = 2131230810;

	final public static int pleaseWriteATerm = 2131230829;

	final public static int pleaseWriteYourFunction = 2131230878;

	final public static int plotter3D = 2131230833;

	final public static int plotter3DExplaination = 2131230809;

	final public static int plus = 2131230724;

	public static final int point = 2131230906;

	public static final int pointExplaination = 2131230807;

	final public static int pointXPos = 2131230950;

	final public static int pointYPos = 2131230951;

	final public static int pointradius = 2131230844;

	final public static int points = 2131230943;

	public static final int polygon = 2131230909;

	public static final int polyline = 2131230911;

	final public static int polynomDegree = 2131230877;

	final public static int power = 2131230732;

	public static final int projectCouldNotBeLoad = 2131230856;

	public static final int projectSavingOK = 2131230885;

	public static final int properties = 2131230899;

	final public static int radius = 2131230953;

	final public static int redo = 2131230823;

	/**
	 * regressionAnalysis through regressionGivenModels fill 2131230793 to 2131230800. The taylor*
	 * values follow at 801 to 803, and the *Explaination values without the explaination prefix
	 * run from 804 to 817.
	 */
	final public static int regressionAnalysis = 2131230793;

	final public static int regressionExp = 2131230796;

	final public static int regressionFunction = 2131230798;

	final public static int regressionGivenModels = 2131230800;

	final public static int regressionLog = 2131230795;

	final public static int regressionModelExplaination = 2131230805;

	final public static int regressionNoRegressionModel = 2131230799;

	final public static int regressionPow = 2131230794;

	final public static int regressionStandardDeviation = 2131230797;

	final public static int rename = 2131230864;

	final public static int resetCoordinateSystem = 2131230827;

	public static final int result = 2131230779;

	final public static int root = 2131230936;

	final public static int saveOrLoad = 2131230859;

	final public static int saveProject = 2131230863;

	final public static int savePicture = 2131230860;

	public static final int scope = 2131230926;

	final public static int segment = 2131230907;

	public static final int segmentLength = 2131230955;

	final public static int showAlwaysPointCaptions = 2131230841;

	final public static int showAxis = 2131230839;

	final public static int showCaptions = 2131230960;

	final public static int showInvisible = 2131230840;

	final public static int showRaster = 2131230838;
	
	final public static int showObjectList = 2131230826;

	final public static int sin = 2131230727;

	final public static int slowAnimations = 2131230842;
	
	public static final int slider = 2131230922;

	final public static int sliderExplaination = 2131230814;

	final public static int slope = 2131230917;

	final public static int sqrt = 2131230731;

	public static final int start = 2131230835;

	final public static int state = 2131230925;

	final public static int status_bar_notification_info_overflow = 2131230769;

	final public static int strahl = 2131230910;

	final public static int symbol_e = 2131230738;

	final public static int symbol_more = 2131230741;

	final public static int symbol_pi = 2131230737;

	final public static int symbol_x = 2131230736;

	final public static int tan = 2131230729;

	final public static int taylorDevelopmentPoint = 2131230802;

	final public static int taylorIterations = 2131230803;

	final public static int taylorSeries = 2131230801;

	public static final int text = 2131230952;

	public static final int textsize = 2131230900;

	/**
	 * toolFreehandmode through toolNewTool fill 2131230980 to 2131231025 with no gaps.
	 * fractalSegmentMode at 1026 and hideCaptions at 1027 sit between this run and the
	 * explaination* run.
	 */
	public static final int toolCircleOfCurvature = 2131231011;

	final public static int toolAngleBisector = 2131230992;

	public static final int toolAngleFixed = 2131230997;

	public static final int toolArcLengthOfFunction = 2131231018;

	final public static int toolAttachPoint = 2131230987;

	public static final int toolCenterPoint = 2131230985;

	public static final int toolCircleFixed = 2131231003;

	final public static int toolCircle3Points = 2131231004;

	final public static int toolCircleArc3Points = 2131231005;

	final public static int toolCircleArcCenter = 2131231006;

	final public static int toolCircleSemiCircle = 2131231007;

	final public static int toolCompasses = 2131231008;

	final public static int toolCircleSector3Points = 2131231009;

	final public static int toolCircleSectorCenter = 2131231010;

	final public static int toolCurvatureOfFunction = 2131231016;

	final public static int toolLocus = 2131230998;

	final public static int toolCubicSplineCurve = 2131230999;

	public static final int toolConic5Points = 2131231023;

	final public static int toolDefiniteIntegral = 2131231013;

	final public static int toolDerivativeOfFunction = 2131231014;

	final public static int toolIntegralOfFunction = 2131231015;

	final public static int toolFractal = 2131231024;

	final public static int toolFreehandmode = 2131230980;

	final public static int toolIntersection = 2131230986;

	final public static int toolMinimalDistance = 2131230988;

	final public static int toolMirrorAtCircle = 2131231001;

	final public static int toolMirrorAtLine = 2131231000;

	final public static int toolMirrorAtPoint = 2131231002;

	final public static int toolMove = 2131230981;

	public static final int toolNewTool = 2131231025;

	public static final int toolOffsetPoint = 2131230989;

	final public static int toolParallelLine = 2131230993;

	final public static int toolPen = 2131230983;

	final public static int toolPerpendicularBisector = 2131230991;

	final public static int toolPerpendicularLine = 2131230994;

	final public static int toolPicture = 2131230982;

	public static final int toolPointAtPosition = 2131230984;

	final public static int toolRegularPolygon = 2131231012;

	final public static int toolPolynom = 2131231019;

	final public static int toolRegressionLine = 2131230995;

	final public static int toolRegressionPolynom = 2131231021;

	final public static int toolSegmentFixed = 2131230990;

	final public static int toolSpline = 2131231020;

	final public static int toolSubtactionOfFunctions = 2131231017;

	final public static int toolTangents = 2131230996;

	final public static int toolTaylorSeries = 2131231022;

	final public static int track = 2131230959;

	final public static int ui_big = 2131230770;

	final public static int ui_default = 2131230771;

	final public static int ui_small = 2131230772;

	final public static int undo = 2131230822;

	final public static int untitledConstruction = 2131230886;

	final public static int userInterface = 2131230825;

	final public static int value = 2131230964;

	final public static int valueTable = 2131230873;

	final public static int vector = 2131230915;

	final public static int views = 2131230947;

	final public static int visible = 2131230958;

	final public static int warning = 2131230902;

	final public static int yes = 2131230894;
}
