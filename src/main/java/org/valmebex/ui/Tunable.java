package org.valmebex.ui;

/**
 * Settings and state object that PathBuilder.draw receives alongside the canvas and color.
 * copyFrom takes its values from another Tunable.
 */
public interface Tunable {
    float getScale();

    float getValue(String key);

    int getStrokeCap();

    void reset();

    void setScale(float value);

    void setColor(int mode);

    void bind(String property, IntRectangle rectangle);

    void copyFrom(Tunable other);

    void setEnabled(boolean enabled);

    void setValues(float[] values);

    boolean isActive();

    float getStrokeWidth();

    void update();

    void setStrokeWidth(float value);

    void setAlpha(int index);

    void setVisible(boolean visible);

    float getAscent();

    void finish();

    void setStrokeCap(int depth);

    void setLocked(boolean locked);

    float getDescent();

    void setStrokeJoin(int level);

    void setItalic(boolean hidden);
}
