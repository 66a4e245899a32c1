/*
 * A single action run through execute, taking no arguments and returning nothing.
 */
package org.valmebex.ui;

public interface Task
{
    void execute();
}
