/*
 * A dependency node with no properties, so readFields reads nothing.
 */
package org.valmebex.ui;

final class EmptyDrawable extends DependencyNode {

    @Override
    public void readFields(PropertyCollector reader) {
    }
}
