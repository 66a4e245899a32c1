package org.valmebex.ui;

/**
 * Settings and state object that PathBuilder.draw receives alongside the canvas and color.
 * copyFrom takes its values from another Tunable.
 */
public interface Tunable {
    float getScale();

    float getValue(String key);

    int getMode();

    void reset();

    void setScale(float value);

    void setMode(int mode);

    void bind(String property, IntRectangle rectangle);

    void copyFrom(Tunable other);

    void setEnabled(boolean enabled);

    void setValues(float[] values);

    boolean isActive();

    float getOffset();

    void update();

    void setOffset(float value);

    void setIndex(int index);

    void setVisible(boolean visible);

    float getLimit();

    void finish();

    void setDepth(int depth);

    void setLocked(boolean locked);

    float getRatio();

    void setLevel(int level);

    void setHidden(boolean hidden);
}
