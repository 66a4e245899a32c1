/*
 * Abstract widget that holds a construction's features, draws them over a grid and passes touch
 * and gesture input to the active Tool. Features live in the UndoManager objects, whose pending
 * list sets the draw and hit-test order, with later entries on top; additions and removals can
 * also be queued and are applied at the start of paint. repaint() re-sorts that list, bumps
 * version and prepares each feature's adapter before asking the subclass to redraw, while a
 * RepaintTimer posts AnimationUpdater steps as long as any feature is animated. setPlatform must
 * be called before the first instance is created, because field initializers and GridRenderer
 * already read the platform.
 */
package org.valmebex.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The renderer for a 2d construction, presented as the widget that users interact with.
 */

public abstract class Construction implements Refreshable{

    public static float zoomFactor = 1;
    /**
     * Weak references to each constructed instance, walked by repaintAll, so this list does not
     * keep widgets alive.
     */
    private static List instances = new ArrayList();
    /**
     * Shared factor that multiplies pixel sizes: the viewport reset, the stored line width and
     * GridRenderer's spacings and tick lengths.
     */
    public static float scale;
    private static Construction current;
    private static ScriptContext platform;
    /**
     * Time in milliseconds of the last tap the tool accepted during a drag; endDrag compares it
     * against a 300 ms window.
     */
    private long lastInteraction;
    public static float baseScale;
    /**
     * Offscreen picture of the selected features, paired with the viewport it was drawn for; paint
     * reuses it only while cachedBounds equals the current viewport.
     */
    private Picture cachedImage;
    private CoordinateSystem cachedBounds;
    /**
     * Last pointer position from beginDrag or panTo; panTo translates the viewport by the
     * difference from it.
     */
    private float originX;
    private boolean repaintEnabled;
    private float originY;
    /**
     * Package-visible so AnimationUpdater can read it; true makes each animation step four times
     * larger.
     */
    boolean highQuality;
    private final RepaintTimer repaintTimer = new RepaintTimer();
    private final ToolRegistry events = new ToolRegistry(this);
    /**
     * Holds every feature; getPending() is the live list that is drawn, searched and saved, and
     * getCurrent() is the selected feature.
     */
    final UndoManager objects = new UndoManager(this);
    /**
     * Filled by queueAdd and queueRemove and drained by applyPendingChanges at the start of each
     * paint.
     */
    private final List pendingAdds = new ArrayList();
    private final List pendingRemoves = new ArrayList();
    private Tool tool = Tool.NULL_TOOL;
    /**
     * When true, paint also draws hidden non-axis features and passes true as the last draw
     * argument for them.
     */
    private boolean axesOnly = false;
    private boolean dragging = false;
    private boolean suspended = false;
    /**
     * True only while paint draws a selected feature into the offscreen buffer; isDrawing exposes
     * it.
     */
    private boolean drawing = false;
    private int precision = 2;
    /**
     * Incremented by every repaint, so the first repaint yields 0.
     */
    private long version = -1;
    private String constructionName = "UnnamedConstruction";

    private final GridRenderer grid = new GridRenderer(this);
    private final CoordinateSystem viewport = new CoordinateSystem();
    private final Tunable axisPaint = Construction.getPlatform().getSettings();
    /**
     * scratchPaint is refilled from axisPaint by copyFrom at the start of each paint before
     * drawing code uses it.
     */
    private final Tunable scratchPaint = Construction.getPlatform().getSettings();

    /**
     * Needs setPlatform to have run, since field initializers and GridRenderer read the platform;
     * it then sets line width 19, shows the grid, installs reset's default axes and registers
     * itself for repaintAll.
     */
    public Construction(){
        resetViewport();
        axisPaint.setEnabled(true);
        setLineWidth(19);
        grid.setVisible(true);
        setAxesDrawn(true);
        reset();
        instances.add(new WeakReference(this));
    }

    // picks the topmost object of the given type hit at the point, skipping excluded ones
    private MapFeature pickObject(double x,double y,Class type,List pool,Collection excluded){
        // Scans from the end because later features are drawn on top; the first one matching type,
        // not excluded and hit at the point wins, otherwise null.
        for(int i = pool.size()-1; i >= 0; i--){
            MapFeature candidate = (MapFeature) pool.get(i);
            if(type.isInstance(candidate) && !excluded.contains(candidate) && candidate.hitTest(this, viewport, x, y)) return candidate;
        }
        return null;
    }

    public static Construction getCurrent(){
        return current;
    }
   public static ScriptContext getPlatform(){
        return platform;
    }

    /**
     * Instances already collected have a cleared reference and are skipped.
     */
    public static void repaintAll(){
        Iterator it = instances.iterator();
        while(it.hasNext()){
            WeakReference ref = (WeakReference) it.next();
            Construction c = (Construction)ref.get();
            if(c != null) c.requestRepaint();
        }
    }

    public static void reportError(Throwable cause, String context){
        getPlatform().logError(cause, context);
    }

    public static void setCurrent(Construction construction){
        Construction.current = construction;
    }

    public static void setPlatform(ScriptContext platform){
        Construction.platform = platform;
    }

    /**
     * Rejects null and objects already in the list. When the name is not "null" and hasObjectNamed
     * returns true, the name is kept. Otherwise, an automatic name is assigned by kind: angle, point
     * or other.
     */
    private void addObject(MapFeature object){
        if(object == null) throw new IllegalArgumentException("the object mustn't be null!");
        List pending = objects.getPending();
        if(pending.contains(object)) throw new IllegalStateException("the object is already displayed!");
        // The empty branch keeps a usable name; AngleMarker is tested before Point, so a feature
        // that is both gets an angle label.
        if(!"null".equals(object.getName()) && hasObjectNamed(object.getName())){}
        else if(object instanceof AngleMarker)
            object.setName(LabelPlacer.place(pending,PointKind.ANGLE,null));
        else if(object instanceof Point)
            object.setName(LabelPlacer.place(pending,PointKind.POINT,null));
        else
            object.setName(LabelPlacer.place(pending,PointKind.OTHER, null));
        objects.addPending(object,true);
    }

    /**
     * Runs at the start of every paint: prepares each feature's adapter, then applies queued
     * additions through addObject, so they are named and duplicates throw, and queued removals
     * through objects.apply with false.
     */
    private void applyPendingChanges(){
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()) ((MapFeature)it.next()).getAdapter().prepare(this);
        // Repaints only when something was queued, which prepares the adapters again for the
        // changed list.
        if(pendingAdds.size() > 0 || pendingRemoves.size() > 0){
            it = pendingAdds.iterator();
            while(it.hasNext()) addObject((MapFeature)it.next());
            it = pendingRemoves.iterator();
            while(it.hasNext()) objects.apply((MapFeature)it.next(),false);
            pendingAdds.clear();
            pendingRemoves.clear();
            repaint();
        }
    }

    public final double valueOf(String name){
        // First pass: the first feature with exactly this name and a non-NaN value wins;
        // same-named features with NaN are passed over.
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            if(!name.equals(obj.getName())) continue;
            double val = obj.getValue();
            if(!Double.isNaN(val)) return val;
        }
        // Second pass splits at the first underscore: "A_x" returns the x of point A, while
        // "A_b_x" becomes "A" and "b_x" and matches nothing.
        if(name.contains("_")){
            int sep = name.indexOf("_");
            String pointName = name.substring(0,sep);
            String suffix = name.substring(sep + 1);
            it = objects.getPending().iterator();
            while(it.hasNext()){
                MapFeature obj = (MapFeature)it.next();
                if(!pointName.equals(obj.getName())) continue;
                if(obj instanceof Point && suffix.equals("x")) return ((Point)obj).getPosition().x;
                if(obj instanceof Point && suffix.equals("y")) return ((Point)obj).getPosition().y;
            }
        }
        // Reached when nothing matched, so an unknown name reads as 0.
        return 0;
    }

    public int getPrecision(){
        return precision;
    }

    public long getVersion(){
        return version;
    }

    public String getConstructionName(){
        return constructionName;
    }

  public final String format(double value){
        // Rounds to getPrecision() digits before formatting, so setPrecision changes every value
        // shown through format, formatPoint and formatDegrees.
        return MathUtil.format(MathUtil.round(value, getPrecision()));
    }

    public abstract String formatLabel(int key);

    public final String formatPoint(PointD pos){
        return "(" + format(pos.x) + " | " + format(pos.y) + ")";
    }

    public String toXml(boolean includeMeta) throws IOException{
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ProjectWriter writer = new ProjectWriter(this,buffer,includeMeta);
        // Every feature is handed to the writer before the document start, header, objects and end
        // are written in that order.
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()) writer.addObject((MapFeature)it.next());
        writer.writeDocumentStart();
        writer.writeHeader(this);
        writer.writeObjects();
        writer.writeDocumentEnd();
        // Decodes with the platform default charset, the same one loadFrom uses through getBytes.
        return buffer.toString();
    }

    public List getObjects(){
        return objects.getPending();
    }

    /**
     * Collects up to max features under the point, topmost first, by rerunning pickObject with
     * those already found excluded; the size check follows a hit, so a max of 0 or less returns an
     * empty list, and a null type means any MapFeature.
     */
    public List findObjects(double x,double y,Class type,int max){
        if(type == null) type = MapFeature.class;
        List found = new ArrayList();
        while(true){
            MapFeature hit = pickObject(x,y,type,getObjects(),found);
            if(hit == null || found.size() >= max) break;
            found.add(hit);
        }
        return found;
    }

    public ToolRegistry getEvents(){
        return events;
    }

    // snaps the point to a nearby grid intersection while the grid is shown
 public final PointD snapToGrid(PointD pos){
        // With the grid hidden the same PointD instance comes back unchanged.
        if(!isGridVisible()) return pos;
        // Uses the same world steps the grid draws, so snapping targets visible lines.
        double stepX = grid.nearestStep(viewport.getXScale());
        double stepY = grid.nearestStep(viewport.getYScale());
        double rawX = Math.abs(pos.x);
        double rawY = Math.abs(pos.y);
        // Works on absolute values and restores signs at the end; a coordinate snaps when within a
        // seventh of a step of a line, so step 1 gives about 0.143 and x 2.1 becomes 2.0 while x
        // 2.9 becomes 3.0.
        double tolerance = 7;
        double assistX = stepX / tolerance;
        double assistY = stepY / tolerance;
        double leftover = rawX % stepX;
        double bottomLeftover = rawY % stepY;
        if(leftover < assistX) rawX -= leftover;
        else if(stepX - leftover < assistX) rawX = rawX + stepX - leftover;
        if(bottomLeftover < assistY) rawY -= bottomLeftover;
        else if(stepY - bottomLeftover < assistY) rawY = rawY + stepY - bottomLeftover;
        // When either coordinate came out unchanged both keep their original values, so with step
        // 1 the point (2.1, 3.5) stays as it is.
        if(rawX == Math.abs(pos.x) || rawY == Math.abs(pos.y)){
            rawX = Math.abs(pos.x);
            rawY = Math.abs(pos.y);
        }
        // Rounds to 7 decimals to drop float residue such as 3.0000000000000004; skipped for
        // coordinates of a million or more and steps of 1000 or more.
        if(rawX < 1000000 && stepX < 1000) rawX = Math.round(rawX * 10000000.0) / 10000000.0;
        if(rawY < 1000000 && stepY < 1000) rawY = Math.round(rawY * 10000000.0) / 10000000.0;
        // Signs come back here, so -2.1 snaps to -2.0 just as 2.1 snaps to 2.0.
        return new PointD(rawX * (pos.x < 0 ? -1 : 1),rawY * (pos.y < 0 ? -1 : 1));
    }

    public final CoordinateSystem getViewport(){
        return viewport;
    }

    public final MapFeature getTopObject(){
        return objects.getCurrent();
    }

    public MapFeature findObject(double x,double y,Class type){
        // Like findObjects with one result, returning the feature or null with nothing excluded.
        return pickObject(x,y,type == null ? MapFeature.class : type,getObjects(),Collections.EMPTY_SET);
    }

    public MapFeature findObjectByHandle(DependencyNode handle){
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            // Compares adapters by identity, not equals.
            if(handle == obj.getAdapter()) return obj;
        }
        return null;
    }

    public final Tool getTool(){
        return tool;
    }

    public abstract Picture createImage(int resourceId);

    public void panTo(float x,float y){
        // Ignored while suspended or when the tool consumes the move; otherwise after
        // beginDrag(100, 100) a panTo(110, 95) translates by (10, -5) and stores (110, 95) for the
        // next call.
        if(suspended || tool.onMove(x,y)) return;
        float dx = x - originX;
        float dy = y - originY;
        originX += dx;
        originY += dy;
        viewport.translate(dx,dy);
        onViewportChanged(viewport);
        requestRepaint();
    }

    public void applyTransform(float scale,float scaleX,float scaleY,float focusX,float focusY){
        // Only scale and the focus point reach the viewport; scaleX and scaleY go to the tool
        // alone.
        if(tool.onGesture(scale,scaleX,scaleY,focusX,focusY)) return;
        viewport.zoom(scale,focusX,focusY);
        onViewportChanged(viewport);
        requestRepaint();
    }

    public void setPrecision(int digits){
        precision = digits;
    }

    public abstract void postRunnable(Runnable r);

    public void setConstructionName(String candidate){
        // A null candidate is replaced by formatLabel's text for ResourceIds.untitledConstruction.
        constructionName = candidate == null ? formatLabel(ResourceIds.untitledConstruction) : candidate;
    }

    public void loadFrom(String xml,String preferredName) throws IOException{
        try{
            setRepaintEnabled(false);
            reset();
            setConstructionName(preferredName);
            objects.clear();
            ProjectReader reader = new ProjectReader(this,new ByteArrayInputStream(xml.getBytes()));
            reader.read(this);
            Iterator it = reader.getObjects().iterator();
            while(it.hasNext()) objects.addPending((MapFeature)it.next(),false);
        }
        catch(Throwable cause){
            // On any failure the construction is reset, which rebuilds the default axes, and
            // redrawn before the same exception is rethrown.
            reset();
            repaint();
            throw cause;
        }
        repaint();
    }

    public void onViewportChanged(CoordinateSystem sys){}

    @Override
    public final void refresh(RepaintTimer source){
        // Called by the repaint timer; the animation step goes through postRunnable, so it runs
        // wherever the subclass schedules it.
        postRunnable(new AnimationUpdater(this));
    }

    public final void selectObject(MapFeature obj){
        // Nothing happens when obj is already current; reset passes null here.
        if(getTopObject() != obj){
            objects.setCurrent(obj,true);
            requestRepaint();
        }
    }

    public void setTool(Tool newTool){
        // The old tool is deactivated first; newTool must not be null because onActivate is called
        // on it right away.
        if(tool != null) tool.onDeactivate();
        tool = newTool;
        tool.onActivate();
    }

    public void paint(GeoCanvas canvas){
        // Queued adds and removes are applied first so this frame already shows them.
        applyPendingChanges();
        // Keeps the viewport anchor at the widget size; getDisplayWidth and getDisplayHeight fall
        // back to it.
        viewport.setAnchor(getWidth(),getHeight());
        Tunable settings = scratchPaint;
        settings.copyFrom(axisPaint);
        // The grid draws first so features cover it; ticks and arrowheads appear only while the
        // first axis is visible.
        grid.draw(canvas,viewport.getXScale(),viewport.getYScale(),viewport.getXOrigin(),viewport.getYOrigin(),isOriginVisible());
      
        GeoCanvas buffer = null;
        // The offscreen image is blitted only for an unchanged viewport; after a pan or zoom it is
        // cleared and its bounds updated so the loop below redraws it.
        if(cachedImage != null){
            buffer = cachedImage.getCanvas();
            boolean match = cachedBounds.equals(viewport);
            if(match) canvas.drawPicture(cachedImage,0,0,cachedImage.getWidth(),cachedImage.getHeight());
            else{
                buffer.clear();
                cachedBounds = viewport.copy();
            }
        }
        tool.paint(canvas,settings);
        drawing = false;
        boolean selectedVisible = false;
        boolean needsAnimation = false;
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            // Visible features are drawn, and in axesOnly mode hidden non-axis ones too; the last
            // argument is true for locked features and for those hidden ones.
            if(obj.isVisible() || (axesOnly && !isAxis(obj))){
                obj.draw(this,viewport,canvas,settings,isLocked(obj) || axesOnly && !obj.isVisible());
                // Selected features are drawn a second time into the offscreen image, which is
                // created at widget size on first need.
                if(obj.isSelected()){
                    drawing = true;
                    if(cachedImage == null){
                        cachedImage = Construction.getPlatform().getCellAt(getWidth(),getHeight());
                        cachedBounds = viewport.copy();
                        buffer = cachedImage.getCanvas();
                    }
                    obj.draw(this,viewport,buffer,settings,false);
                    drawing = false;
                    selectedVisible = true;
                }
            }
            // Hidden features count too, so an invisible animated feature still keeps the timer
            // running.
            needsAnimation = obj.isAnimated() | needsAnimation;
        }
        if(buffer != null) cachedImage.recycle();
        if(needsAnimation){
            // Any animated object keeps a 33 ms repaint timer running; the timer stops once none
            // remain.
            if(!repaintTimer.isRunning()) repaintTimer.start(33,this);
        } 
        else repaintTimer.stop();
        // Drops the offscreen image when no selected feature was drawn, so the next selection
        // starts a fresh one.
        if(!selectedVisible) cachedImage = null;
        // Labels get a second pass after all shapes so no shape covers them; the filter matches
        // the shape pass.
        it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            if(!obj.isVisible() && (!axesOnly || !isAxis(obj))) continue;
            obj.drawLabel(this,canvas,settings,viewport);
        }
    }

    public void setHighQuality(boolean flag){highQuality = flag;}

    public void addObjects(MapFeature... batch){
        // Adds in array order and repaints once; if one addObject throws, earlier ones stay added
        // and no repaint happens.
        for(int i = 0; i < batch.length; i++) addObject(batch[i]);
        repaint();
    }

    public boolean isHighQuality(){
        return highQuality;
    }

    public boolean zoom(float delta){
        // Always reports true; the delta goes to the tool and the viewport is not touched here.
        tool.onZoom(delta);
        return true;
    }

    /** True when the name is not blank and no object has it yet, i.e. when it is free. */
    public final boolean hasObjectNamed(String name){
        // name must not be null, since trim is called on it.
        if(name.trim().length() == 0) return false;
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()) if(name.equals(((MapFeature)it.next()).getName())) return false;
        return true;
    }

    public final boolean isLocked(MapFeature object){
        // appendObject registers features through addExcluded, and this asks the same manager.
        return objects.isExcluded(object);
    }

    public byte[] renderPng(int bound){
        float w = getWidth();
        float h = getHeight();
        // Fits the widget into a bound-by-bound square: an 800 x 400 widget with bound 200 gives
        // scale 0.25 and a 200 x 100 image.
        float scale = Math.min(bound / w,bound / h);
        Picture image = Construction.getPlatform().getCellAt((int)(scale * w),(int)(scale * h));
        Tunable settings = Construction.getPlatform().getSettings();
        GeoCanvas canvas = image.getCanvas();
        settings.setColor(0xFFFFFFFF);
        canvas.setSize((int)w,(int)h);
        canvas.moveTo(scale,scale);
        canvas.setPaint(settings);
        // Uses the normal paint pass, so queued changes are applied here as well.
        paint(canvas);
        return image.getBytes();
    }

    public final double parseNumber(String text){
        // Every comma becomes a dot, so "3,5" parses to 3.5, while "1,000.5" becomes "1.000.5" and
        // throws NumberFormatException.
        return Double.parseDouble(text.replace(',','.'));
    }

    public int getPixelWidth(){
        // Inverts setLineWidth: after setLineWidth(19) this returns 19, truncated, while scale is
        // nonzero and unchanged.
        return (int)(axisPaint.getScale() / scale);
    }

    public final String formatDegrees(double value){
        return format(value) + "°";
    }

    public void resetViewport(){
        // Both axes get scale times 100/1.001 and the origin sits at 100 and 200 scaled; with
        // scale 2 that is about 199.8 and (200, 400).
        viewport.setScale(scale * 100 / 1.001,scale * 100 / 1.001);
        viewport.setOrigin(scale * 100,scale * 200);
    }

    public void scrollBy(float dx,float dy){
        tool.onDragEnd(dx,dy);
    }

    public void setLineWidth(int width){
        // Stored multiplied by the shared scale; getPixelWidth divides it back out.
        axisPaint.setScale(width * scale);
    }

    public void showMessage(String text){
        Construction.getPlatform().logWarning(text);
    }

    public void appendObject(MapFeature object){
        // Goes through addExcluded, so addObject's naming, duplicate check and repaint do not
        // happen.
        objects.addExcluded(object);
    }

    public void setRepaintEnabled(boolean flag){
        repaintEnabled = flag;
    }

    public boolean isRepaintEnabled(){
        return repaintEnabled;
    }

    public abstract int getWidth();

    /**
     * Axes are known only by the two names reset gives them, so any feature carrying one of those
     * names is treated as an axis.
     */
    public boolean isAxis(MapFeature object){
        boolean result = false;
        if(object != null){
            String name = object.getName();
            if("valmebex/xaxis".equals(name) || "valmebex/yaxis".equals(name)) result = true;
        }
        return result;
    }

    public void reset(){
        tool.reset();
        cachedImage = null;
        objects.clear();
        setConstructionName(null);
        // Axes are rebuilt on every reset and added directly with addPending.
        Line xAxis = ShapeFactory.createAxisX();
        Line yAxis = ShapeFactory.createAxisY();
        xAxis.setName("valmebex/xaxis");
        yAxis.setName("valmebex/yaxis");
        xAxis.setLineWidth(1);
        yAxis.setLineWidth(1);
        xAxis.setEnabled(false);
        yAxis.setEnabled(false);
        xAxis.setId(10000);
        yAxis.setId(10000);
        objects.addPending(xAxis,false);
        objects.addPending(yAxis,false);
        // The axes are made visible according to isOriginVisible, which reads the first axis just added.
        setAxesDrawn(isOriginVisible());
        selectObject(null);
    }

    public void beginDrag(float x,float y){
        // Starts a gesture: clears any suspension and records the press point as panTo's
        // reference.
        dragging = true;
        suspended = false;
        originX = x;
        originY = y;
        tool.onPress(x,y);
    }

    public void addObjectAndRepaint(MapFeature object){
        addObject(object);
        repaint();
    }

    public void setAxesOnly(boolean flag){
        axesOnly = flag;
    }

    public boolean isAxesOnly(){
        return axesOnly;
    }

    public abstract int getHeight();

    public final void repaint(){
        // Sorting first means adapters are prepared and the frame drawn in the new order.
        objects.sortPending();
        version++;
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            obj.getAdapter().prepare(this);
        }
        requestRepaint();
        invalidate();
    }

    public void markInteraction(float x,float y){
        // Acts only between beginDrag and suspend; a tap the tool accepts stamps lastInteraction
        // for endDrag's 300 ms check.
        if(!dragging) return;
        if(tool.onTap(x,y)) lastInteraction = System.currentTimeMillis();
    }

    public final void insertObjectAndRepaint(MapFeature object){
        // Uses objects.apply with true rather than addObject, so no automatic naming or duplicate
        // check happens.
        objects.apply(object,true);
        repaint();
    }

    public void setAxesDrawn(boolean visible){
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            // Only features recognized by isAxis change; all others keep their visibility.
            if(isAxis(obj)) obj.setVisible(visible);
        }
    }

    public final boolean undo(){
        // The manager's redo stack holds the added objects, so its redo takes the last one away.
        boolean moved = objects.canRedo();
        objects.redo();
        repaint();
        // moved was read before the call, so it reports whether there was anything to take back.
        return moved;
    }

    public int getDisplayWidth(){
        int width = getWidth();
        // A width of 0 falls back to the viewport anchor, which paint sets to the last painted
        // width.
        if(width == 0) width = (int)getViewport().getAnchorX();
        return width;
    }

    public abstract void invalidate();

    public void dragTo(float x,float y){
        tool.onDrag(x,y);
    }

    public void queueAdd(MapFeature object){
        // Only queued: addObject runs at the next paint, so naming and duplicate errors surface
        // there.
        pendingAdds.add(object);
    }

    public void setGridVisible(boolean visible){
        grid.setVisible(visible);
    }

    public final boolean redo(){
        // The manager's undo stack holds the removed objects, so its undo brings the last ones back.
        boolean moved = objects.canUndo();
        objects.undo();
        repaint();
        return moved;
    }

    public int getDisplayHeight(){
        int height = getHeight();
        if(height == 0) height = (int)getViewport().getAnchorY();
        return height;
    }

    public final void requestRepaint(){
        repaintNow();
    }

    public void endDrag(float x,float y){
        // A release within 300 ms of the last accepted tap counts as another tap; otherwise it
        // ends a drag.
        if(System.currentTimeMillis() - lastInteraction < 300) tool.onTap(x,y);
        else tool.onDragEnd(x,y);
    }

    public void queueRemove(MapFeature object){
        // Deferred like queueAdd until the next paint.
        pendingRemoves.add(object);
    }

   
    /**
     * Returns the visible state of the first axis found, or true when no axis exists.
     */
    public boolean isOriginVisible(){
        Iterator it = objects.getPending().iterator();
        while(it.hasNext()){
            MapFeature obj = (MapFeature)it.next();
            if(isAxis(obj)) return obj.isVisible();
        }
        return true;
    }

    public void stopMotion(){
        tool.onCancel();
    }

    public abstract void repaintNow();

    public abstract void flush();

    public boolean isDrawing(){
        return drawing;
    }

    public void suspend(){
        // While suspended, panTo ignores moves and markInteraction records nothing until the next
        // beginDrag.
        dragging = false;
        suspended = true;
    }

    public boolean isGridVisible(){
        return grid.isVisible();
    }

    public void onResume(){}

    /**
     * Same effect as suspend, and always reports true.
     */
    public boolean suspendForEdit(){dragging = false;
        suspended = true;
        return true;}

    public void startTimer(){
        repaintTimer.resume();
    }

    public void stopTimer(){
        repaintTimer.pause();
    }

}
