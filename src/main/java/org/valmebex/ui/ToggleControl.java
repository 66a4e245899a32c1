/*
 * A toggle that pushes its checked state onto a list of MapFeature items on every update. The
 * action string picks the effect: visibility, animation, tracking or check. The inverse flag flips
 * the state before it is applied, so checked true with inverse true applies false. The item list
 * is read under the key obj.
 */
package org.valmebex.ui;

import java.util.Iterator;
import java.util.List;

public class ToggleControl extends CoordinatePoint {
	private boolean checked = true;
	private String action;
	private boolean inverse;
	private String text;
	private List items;
	
	public ToggleControl(String actionName, boolean inv, String txt, List list) {
		super(ShapeFactory.createConstantValue(0.0), ShapeFactory.createConstantValue(0.0));
		action = actionName;
		inverse = inv;
		text = txt;
		items = list;
	}
	
	public String getText() {
		ensureUpdated();
		return text;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		super.readFields(props);
		action = props.readString("action", action);
		checked = props.readBoolean("checked", checked);
		inverse = props.readBoolean("inverse", inverse);
		text = props.readString("text", text);
		items = props.readList("obj", items);
	}
	
	/**
	 * Updates immediately, so the items receive the new state as soon as it changes.
	 */
	public void setChecked(boolean ck) {
		checked = ck;
		invalidate();
		ensureUpdated();
	}
	
	public String getAction() {
		ensureUpdated();
		return action;
	}
	
	public List getItems() {
		ensureUpdated();
		return items;
	}
	
	public boolean isChecked() {
		ensureUpdated();
		return checked;
	}
	
	@Override
	public void update() {
		super.update();
		
		String a = getAction();
		boolean f = isInverse() ? !isChecked() : isChecked();
		
		for(Iterator it = getItems().iterator(); it.hasNext(); ) {
			MapFeature feat = (MapFeature)it.next();
			
			if(a.equals("visibility"))
				feat.setVisible(f);
			else
				if(a.equals("animation")) {
					if(feat.isAnimatable()) {
						// Uses the unflipped state, so inverse has no effect on animation.
						// Features that are not animatable are skipped.
						feat.setAnimated(isChecked());
					}
				}
			else
				if(a.equals("tracking"))
					feat.setSelected(f);
			else
				if(a.equals("check")) {
					// The nested control's setChecked updates it at once, so a check action can
					// pass the state on through chained toggles.
					if(feat instanceof CheckBoxFeature)
					((ToggleControl)((CheckBoxFeature)feat).getAdapter()).setChecked(f);
				}
		}
	}
	
	public boolean isInverse() {
		ensureUpdated();
		return inverse;
	}
}
