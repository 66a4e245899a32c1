/*
 * Keeps a list of edit tools, each pairing a construction class name with a dialog layout and with
 * bindings from dialog fields to object properties. select looks up the tool for an object's
 * adapter type, fills each bound field through argumentValue, and sends the dialog with a
 * ValueUpdater listener. applyArgument writes an edited value back. Property reads and writes both
 * run the adapter's compute against a PropertyCollector that lists named entries.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToolRegistry {
	public ToolRegistry(Construction construction) {

		this.construction = construction;
		// registerTools reads construction, so it must be assigned first.
		registerTools();
	}

	/**
	 * A type counts as enabled exactly when a tool is registered under its class name.
	 */
	final Construction construction;	private final List tools = new ArrayList();	public boolean isTypeEnabled(String adapterName) {
		return findTool(adapterName) != null;
	}	public void addTool(int headline, String classname, MessageSource build,
			ParamBinding... arguments) {
		// The headline resource id is turned into its label once, at registration.
		tools.add(new ToolEntry(construction.formatLabel(headline), classname, build, arguments));
	}	public void select(MapFeature o) {
		// select needs a registered type, because findTool gives null otherwise and the next line
		// dereferences it.
		ToolEntry tool = findTool(TypeRegistry.adapterTypeName(o.getAdapter()));

		MessageSource form = tool.builder.createInstance();
		for (ParamBinding arg : tool.arguments) {
			// sourceIndex picks the dialog field, and the binding's name picks the property whose
			// current value it shows.
			form.findById(arg.sourceIndex).setText(
				argumentValue(o, arg.name));
		}
		form.setListener(new ValueUpdater(this, tool, o));
		form.sendMessage(tool.title, 99992, construction.formatLabel(ResourceIds.cancel),
			99991, construction.formatLabel(ResourceIds.finish));
	}

	private void registerTools() {
		addTool(
			ResourceIds.toolPointAtPosition,
			"PointAtCoordinate",
			MessageSource.create().row()
					   .label(construction.formatLabel(ResourceIds.pointXPos))
					   .field().argIndex(0)
					   .endRow()
					   .row()
					   .label(construction.formatLabel(ResourceIds.pointYPos))
					   .field().argIndex(1)
					   .build(),
			new ParamBinding(4, 0, "x"),//
			new ParamBinding(4, 1, "y")//
			);

		addTool(
			ResourceIds.toolOffsetPoint,
			"PointOnGraphWithOffset",
			MessageSource.create().field().argIndex(0).build(),
			new ParamBinding(3, 0, "offset")//
			);

		// This tool has the same headline as the previous one, and only the class name keeps the
		// two apart for findTool.
		addTool(
			ResourceIds.toolOffsetPoint,
			"PointOnLineWithOffset",
			MessageSource.create().field().argIndex(0).build(),
			new ParamBinding(4, 0, "offset")//
			);

		addTool(
			ResourceIds.toolCircleFixed,
			"CircleWithCenterAndRadiusValue",
			MessageSource.create().field().argIndex(0)
					   .build(),
			new ParamBinding(4, 0, "radius")//
			);

		// The name field binds to "object:name", which argumentValue and applyArgument treat apart
		// from ordinary properties.
		addTool(
			ResourceIds.slider,
			"SliderWithFormat",
			MessageSource.create().row()
					   .label(construction.formatLabel(ResourceIds.name))
					   .field().argIndex(0).row()
					   .label(construction.formatLabel(ResourceIds.increment))
					   .field().label("0.1").kind(0).argIndex(1)
					   .endRow()
					   .row()
					   .label(construction.formatLabel(ResourceIds.start))
					   .field().label("-5").kind(0).argIndex(2).row()
					   .label(construction.formatLabel(ResourceIds.end))
					   .field().label("5").kind(0).argIndex(3).build(),
			new ParamBinding(0, 0, "object:name"), //
			new ParamBinding(3, 1, "stepsize"), //
			new ParamBinding(3, 2, "from"), //
			new ParamBinding(3, 3, "until")//
			);

		addTool(
			ResourceIds.text,
			"TextWithFormat",
			MessageSource.create().field().argIndex(0)
					   .build(),
			new ParamBinding(0, 0, "format")//
			);
		addTool(
			ResourceIds.createAFunction,
			"FunctionDefinedByTerm",
			MessageSource.create()
					   .field().kind(2).argIndex(0)
					   .build(),
			new ParamBinding(0, 0, "term")
			);
	}

	/**
	 * Writes a value back to the object, either its name or the property of
	 * the given name.
	 */
	void applyArgument(MapFeature o, String name, Object val) {
		if (name.equals("object:name")) {

			// An unchanged name does nothing.
			if (o.getName().equals(val) == false) {
				String newName = (String) val;
				// The rename happens only when hasObjectNamed is true for the new name; otherwise
				// a message is shown and the name stays.
				if (construction.hasObjectNamed(newName))
					o.setName(newName);
				else {
					construction.showMessage(construction.formatLabel(
							ResourceIds.objectNameNotAvailable));

				}
			}
		} else {

			DependencyNode drawable = o.getAdapter();
			PropertyCollector c = new PropertyCollector(construction);
			// One compute pass with restoring off fills the collector, the matching entry is
			// edited, and a second pass with restoring on carries the edit into the object.
			c.setRestoring(false);
			drawable.compute(c);

			for (PropertyEntry pe : (List<PropertyEntry>) c.getEntries()) {
				if (pe.getName().equals(name)) {
					pe.setValue(val);
					// Only the first entry with the name is changed, and an unknown name changes
					// nothing.
					break;
				}
			}
			c.setRestoring(true);
			drawable.compute(c);
			// A new corner count adds or removes the polygon's corner points.
			if (drawable instanceof CornerAdjustable)
				((CornerAdjustable) drawable).adjustCorners(construction);
		}
	}

	private String argumentValue(final MapFeature adapter, final String fieldName) {
		String value;

		if (fieldName.equals("object:name")) {
			value = adapter.getName();

		} else {
			// An unknown property name leaves the field empty.
			value = "";
			DependencyNode obj = adapter.getAdapter();
			PropertyCollector collector = new PropertyCollector(construction);
			obj.compute(collector);
			for (Iterator it = collector.getEntries().iterator(); it.hasNext();) {
				PropertyEntry entry = (PropertyEntry) it.next();
				if (entry.getName().equals(fieldName)) {
					Object entryValue = entry.getValue();
					// ValueBase entries show their label rather than their string form.
					if (entryValue instanceof ValueBase)
						value = ((ValueBase) entryValue).getLabel();
					else
						value = "" + entry.getValue();
					break;
				}
			}
		}
		return value;
	}
	
	private ToolEntry findTool(String className) {
		ToolEntry result = null;
		// The search is linear, and the first tool registered under the name wins.
		for (Iterator it = tools.iterator(); it.hasNext();) {
			ToolEntry tool = (ToolEntry) it.next();
			if (className.equals(tool.name)) {
				result = tool;
				break;
			}
		}
		return result;
	}
}
