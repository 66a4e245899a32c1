/*
 * Declares the callbacks a host supplies: the project, settings, scale and picture lookup by x and
 * y. It also covers rows, messages, dialogs, warnings, error logging and change notification,
 * several of them keyed by a MessageSource.
 */
package org.valmebex.ui;

public interface ScriptContext {
    PathBuilder getProject();

    void addRow(MessageSource source, String text1, int value1, String text2, int value2, String text3, int value3, String text4);

    float getScale();

    void logError(Throwable exc, String path);

    void showMessage(String text);

    Tunable getSettings();

    void notifyChange(MessageSource source);

    void showDialog(String message, Picture picture, BooleanCallback cb);

    Picture getCellAt(int x, int y);

    void addRowArray(MessageSource source, String text, String[] values);

    void logWarning(String text);
}
