/*
 * Copies resource ids from R.drawable into constants of the same names, so other code can name
 * icons through this class. Each constant is a plain int id, and nothing here loads an image.
 * Because every value is read from an R.drawable field, renaming or removing a drawable resource
 * stops compilation at its line here.
 */
package org.valmebex.ui;

/**
 * Aliases for drawable resources: the tool icons (decoded as bitmaps, so they are PNGs), the
 * white action bar icons and the default project thumbnail.
 */
public final class Drawables {
    /**
     * The ac_ entries pair up where a _w name exists: ac_hand with ac_hand_w, and ac_move with
     * ac_move_w. ac_image and ac_pen have no _w partner, so a lookup that adds _w to any ac_ name
     * would find nothing for them.
     */
    public static final int ac_hand = R.drawable.ac_hand;
    public static final int ac_hand_w = R.drawable.ac_hand_w;
    public static final int ac_image = R.drawable.ac_image;
    public static final int ac_move = R.drawable.ac_move;
    public static final int ac_move_w = R.drawable.ac_move_w;
    public static final int ac_pen = R.drawable.ac_pen;
    /**
     * logo_big and tool_gear use neither the ac_ nor the toolx_ prefix; tool_gear has tool_
     * without the x.
     */
    public static final int logo_big = R.drawable.logo_big;
    public static final int tool_gear = R.drawable.tool_gear;
    /**
     * The toolx_ entries run in alphabetical order of their names. Each one equals the R.drawable
     * field of the same name, so a new icon only needs its resource and one line placed by name.
     */
    public static final int toolx_angle = R.drawable.toolx_angle;
    public static final int toolx_angle_bisector = R.drawable.toolx_angle_bisector;
    public static final int toolx_angle_fixed = R.drawable.toolx_angle_fixed;
    public static final int toolx_arc3points = R.drawable.toolx_arc3points;
    public static final int toolx_arccenter = R.drawable.toolx_arccenter;
    public static final int toolx_attach_point = R.drawable.toolx_attach_point;
    public static final int toolx_center = R.drawable.toolx_center;
    public static final int toolx_checkbox = R.drawable.toolx_checkbox;
    public static final int toolx_circle3points = R.drawable.toolx_circle3points;
    public static final int toolx_circle_simple = R.drawable.toolx_circle_simple;
    public static final int toolx_compasses = R.drawable.toolx_compasses;
    public static final int toolx_conic = R.drawable.toolx_conic;
    public static final int toolx_defintegral = R.drawable.toolx_defintegral;
    public static final int toolx_derevative = R.drawable.toolx_derevative;
    public static final int toolx_ellipse = R.drawable.toolx_ellipse;
    public static final int toolx_fixed_circle = R.drawable.toolx_fixed_circle;
    public static final int toolx_fixed_point = R.drawable.toolx_fixed_point;
    public static final int toolx_fixed_segment = R.drawable.toolx_fixed_segment;
    public static final int toolx_function = R.drawable.toolx_function;
    public static final int toolx_hyperbola = R.drawable.toolx_hyperbola;
    public static final int toolx_inspector = R.drawable.toolx_inspector;
    public static final int toolx_integral = R.drawable.toolx_integral;
    public static final int toolx_join = R.drawable.toolx_join;
    public static final int toolx_laplace = R.drawable.toolx_laplace;
    public static final int toolx_len = R.drawable.toolx_len;
    public static final int toolx_line_bisector = R.drawable.toolx_line_bisector;
    public static final int toolx_mandelbrot = R.drawable.toolx_mandelbrot;
    public static final int toolx_mirror_at_circle = R.drawable.toolx_mirror_at_circle;
    public static final int toolx_mirror_at_line = R.drawable.toolx_mirror_at_line;
    public static final int toolx_mirror_at_point = R.drawable.toolx_mirror_at_point;
    public static final int toolx_obscfx = R.drawable.toolx_obscfx;
    public static final int toolx_obsculating = R.drawable.toolx_obsculating;
    public static final int toolx_orthogonal = R.drawable.toolx_orthogonal;
    public static final int toolx_parabola = R.drawable.toolx_parabola;
    public static final int toolx_parallel = R.drawable.toolx_parallel;
    public static final int toolx_parametriccurve = R.drawable.toolx_parametriccurve;
    public static final int toolx_point = R.drawable.toolx_point;
    public static final int toolx_point_on_line = R.drawable.toolx_point_on_line;
    public static final int toolx_polygon = R.drawable.toolx_polygon;
    public static final int toolx_polygon_n = R.drawable.toolx_polygon_n;
    public static final int toolx_polyline = R.drawable.toolx_polyline;
    public static final int toolx_polynom = R.drawable.toolx_polynom;
    public static final int toolx_ray = R.drawable.toolx_ray;
    public static final int toolx_regression = R.drawable.toolx_regression;
    public static final int toolx_sector3points = R.drawable.toolx_sector3points;
    public static final int toolx_sectorcenter = R.drawable.toolx_sectorcenter;
    public static final int toolx_segment = R.drawable.toolx_segment;
    public static final int toolx_semicircle = R.drawable.toolx_semicircle;
    public static final int toolx_slider = R.drawable.toolx_slider;
    public static final int toolx_slope = R.drawable.toolx_slope;
    public static final int toolx_solve = R.drawable.toolx_solve;
    public static final int toolx_spline = R.drawable.toolx_spline;
    public static final int toolx_tangents = R.drawable.toolx_tangents;
    public static final int toolx_text = R.drawable.toolx_text;
    /**
     * Every name here must match a drawable resource name, since R.drawable has a field only for
     * resources that exist.
     */
    public static final int toolx_vector = R.drawable.toolx_vector;
}
