package org.valmebex.ui;

import java.util.ArrayList;

/**
 * Base box of the formula tree. Offsets are relative to the parent's origin, and width and height
 * are valid only after layout.
 */
class FormulaNode {
    private final ArrayList children;
    protected float offsetX;
    protected float offsetY;
    final FormulaLabel owner;
    protected float scale;
    protected float width;
    protected float height;

    /**
     * Constructor.
     */
    public FormulaNode(FormulaLabel owner) {
        this.owner = owner;
        scale = 1;
        children = new ArrayList();
    }

    public int childCount() {
        return children.size();
    }

    public final FormulaNode getChild(int i) {
        return (FormulaNode) children.get(i);
    }

    public FormulaNode addChild(FormulaNode child) {
        // The child copies this node's scale when added. Later scale changes are not passed down.
        child.scale = scale;
        children.add(child);
        return this;
    }

    /**
     * Lays out this node; its children are laid out first.
     */
    public void layout() {
    }

    /**
     * Draws this node.
     */
    public void draw(GeoCanvas canvas, float x, float y) {
    }

    /**
     * Call layout for all descendants and this.
     */
    public final void layoutTree() {
        // Children first, because every layout reads its children's sizes.
        for (int i = 0; i < childCount(); i++) {
            getChild(i).layoutTree();
        }
        layout();
    }

    /**
     * Draws this node and then all descendants.
     */
    public final void drawTree(GeoCanvas canvas, float x, float y) {
        // The parent paints first, so its children draw over it.
        draw(canvas, offsetX + x, offsetY + y);
        for (int i = 0; i < childCount(); i++) {
            getChild(i).drawTree(canvas, offsetX + x, offsetY + y);
        }
    }
}
