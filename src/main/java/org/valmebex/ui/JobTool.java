/*
 * Runs one of several actions once taps and dialog entries fill the typed parameter slots of that
 * action. Every pick is appended to selections, and after each one matchJob checks all jobs. The
 * first complete job goes to finishJob, which builds arguments, runs the action, adds its features
 * to the map and clears the list. If no job is complete, the first job waiting on a DialogSpec
 * slot opens its form, and onMessage feeds the parsed fields back through addSelection.
 */
package org.valmebex.ui;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobTool extends MapTool implements MessageListener {
	/**
	 * Jobs in creation order; the earliest complete job runs first.
	 */
	private final List jobs = new ArrayList();

	/**
	 * Parses by value-type code, the same codes that dialog fields use: 1 int, 2 float, 3 double,
	 * 4 number or term, else the raw text. Failures show a message and return null.
	 */
	public static Object convertValue(final Construction construction,
			final int type, final String text) {
		try {
			if (type == 1)
				return Integer.valueOf((int) construction.parseNumber(text));
			else if (type == 2)
				return Float.valueOf((float) construction.parseNumber(text));
			else if (type == 3)
				return Double.valueOf(construction.parseNumber(text));
			else if (type == 4) {
				// For type 4, a number that fails to parse is retried as a term here instead of
				// reaching the outer catch.
				try {
					return ShapeFactory.createConstantValue(construction
							.parseNumber(text));
				} catch (final NumberFormatException e) {
					UnivariateFunction.parseTerm(text);
					return ShapeFactory.parseValueOrText(text);
				}
			} else
				return text;
		} catch (final NumberFormatException e) {
			construction.showMessage(construction
					.formatLabel(ResourceIds.incorrectNumberFormat));
		} catch (final FunctionParseException e) {
			construction.showMessage(construction
					.formatLabel(ResourceIds.incorrectTermFormat));
		}
		return null;
	}

	/**
	 * For each job, the slot its next pick should fill, or null once its picks hit a mismatch;
	 * onTap searches the map for these types.
	 */
	private List collectArguments() {
		final List args = new ArrayList();
		for (final Iterator jobItr = jobs.iterator(); jobItr.hasNext();) {
			final JobItem item = (JobItem) jobItr.next();
			final MatchResult match = matchJob(item);
			if (!match.incomplete)
				args.add(item.params[match.index]);
			else
				args.add(null);
		}
		return args;
	}

	/**
	 * Array argument types become their component type plus a flag, so Point[] gives
	 * WorkItem(Point, true). specs needs one entry per DialogSpec.class argument, in job order and
	 * then argument order.
	 */
	public static JobTool create(final Construction construction,
			final ToolList toolList, final JobAction[] actions,
			final DialogSpec... specs) {
		final JobTool tool = new JobTool(construction, toolList, specs);
		for (final JobAction action : actions) {
			final WorkItem[] params = new WorkItem[action.argCount()];
			for (int i = 0; i < params.length; i++) {
				Class type = action.argType(i);
				boolean isArray = false;
				if (type.isArray()) {
					type = type.getComponentType();
					isArray = true;
				}
				params[i] = new WorkItem(type, isArray);
			}
			tool.jobs.add(new JobItem(params, action));
		}
		return tool;
	}

	/**
	 * The index into specs is the count of earlier DialogSpec slots, first in earlier jobs and
	 * then earlier in this job. If job 0 has one such slot and job 1 is [Point, DialogSpec], slot
	 * 1 of job 1 gets specs[1].
	 */
	private DialogSpec findSpec(final int jobIndex, final int paramIndex) {
		int dialogIndex = 0;
		for (int i = 0; i < jobIndex; i++) {
			final JobItem item = (JobItem) jobs.get(i);
			for (final WorkItem param : item.params) {
				if (param.type == DialogSpec.class)
					dialogIndex++;
			}
		}
		final JobItem item = (JobItem) jobs.get(jobIndex);
		for (int i = 0; i < paramIndex; i++)
			if (item.params[i].type == DialogSpec.class)
				dialogIndex++;
		return specs[dialogIndex];
	}

	/**
	 * fieldTypes is read as pairs of form field index and value-type code, so two fields take four
	 * ints.
	 */
	public static DialogSpec newSpec(final int title, final MessageSource form,
			final int... fieldTypes) {
		final DialogSpec spec = new DialogSpec();
		spec.kind = title;
		spec.form = form;
		spec.fieldTypes = fieldTypes;
		return spec;
	}

	/**
	 * i walks slots and j walks selections. complete means every slot is filled with no pick left
	 * over. incomplete means a pick fit neither the current slot nor an array slot that could be
	 * closed. Surplus picks make a job not complete, yet not incomplete either.
	 */
	private MatchResult matchJob(final JobItem item) {
		boolean success = true;
		boolean incomplete = false;
		Object add = null;
		int i = 0;
		int j = 0;
		while (j < selections.size()) {
			if (i >= item.params.length) {
				success = false;
				incomplete = false;
				break;
			}
			final WorkItem param = item.params[i];
			final Object selection = selections.get(j);
			if (param.type == DialogSpec.class) {
				// a dialog supplies one selection per field
				final DialogSpec spec = findSpec(jobs.indexOf(item), i);
				i++;
				// One pick per field: fieldTypes {0, 3, 1, 1} moves j by two together with the j++
				// below.
				j += spec.fieldTypes.length / 2 - 1;
			} else if (param.accepts(selection.getClass())) {
				if (param.array) {
					// an array parameter ends when its first element is selected again
					if (add == null) {
						add = selection;
					} else if (selection == add) {
						i++;
						add = null;
					}
				} else {
					i++;
					add = null;
				}
			} else if (param.array) {
				add = null;
				i++;
				j--;
			} else {
				incomplete = true;
				break;
			}
			j++;
		}
		// An array slot left open means not complete; with no picks, only a job without slots
		// completes.
		success &= i >= item.params.length;
		return new MatchResult(i, success, incomplete);
	}

	/**
	 * Repeats the walk of matchJob to build arguments: array slots become typed arrays, dialog
	 * slots become one argument per field value, and other slots pass the pick itself. A mismatch
	 * throws IllegalStateException, which addSelection catches.
	 */
	private void finishJob(final JobItem item) {
		final List args = new ArrayList();
		final List added = new ArrayList();
		Object add = null;
		int i = 0;
		int j = 0;
		while (i < item.params.length) {
			final WorkItem param = item.params[i];
			final Object obj = selections.get(j);
			boolean same = param.accepts(obj.getClass());
			// The repeated first element is consumed; a pick that does not fit is not consumed, so
			// the next slot sees it.
			if ((param.array && !same) || (add != null && add == obj)) {
				if (add != obj)
					j--;
				j++;
				i++;
				// Selections A, B, A on a Point[] slot give Point[]{A, B}.
				args.add(added.toArray((Object[]) Array.newInstance(
						param.type, 0)));
				added.clear();
				add = null;
			} else if (param.type == DialogSpec.class) {
				final DialogSpec spec = findSpec(jobs.indexOf(item), i);
				// Copies fieldTypes.length / 2 values from the current position as separate
				// arguments.
				final int start = j + 1;
				j += spec.fieldTypes.length / 2;
				for (int e = start - 1; e < j; e++)
					args.add(selections.get(e));
				i++;
			} else if (!same) {
				throw new IllegalStateException(
						"Can't finish: Job-list doesn't match selection-list: "
								+ obj + " <-> " + param.type);
			} else if (!param.array) {
				args.add(obj);
				i++;
				j++;
			} else {
				if (add == null)
					add = obj;
				added.add(obj);
				j++;
			}
		}
		final Construction construction = getMap();
		final Object result = item.action.run(args.toArray());
		if (result instanceof MapFeature)
			construction.addObjectAndRepaint((MapFeature) result);
		else if (result instanceof MapFeature[])
			construction.addObjects((MapFeature[]) result);
		clearSelections(false);
	}

	/**
	 * Picked features, PointD positions and dialog values, in pick order.
	 */
	private final List selections = new ArrayList();
	private String explanation = null;
	private MessageSource dialog;
	private DialogSpec currentSpec;
	private final DialogSpec[] specs;

	private JobTool(final Construction construction, final ToolList toolList,
			final DialogSpec[] specs) {
		super(construction, toolList);
		this.specs = specs;
	}

	/**
	 * With view set, also opens the dialog that the first waiting job needs.
	 */
	private void clearSelections(final boolean view) {
		selections.clear();
		if (view)
			showNextDialog();
	}

	/**
	 * Opens the dialog of the first job whose next slot is a DialogSpec and returns true if one
	 * was opened. jobIndex counts the jobs skipped, so it equals that job's index.
	 */
	private boolean showNextDialog() {
		boolean sentDialog = false;
		final Construction construction = getMap();
		int jobIndex = 0;
		for (final Iterator jobItr = jobs.iterator(); jobItr.hasNext();) {
			final JobItem item = (JobItem) jobItr.next();
			final MatchResult match = matchJob(item);
			// With no picks, a job whose first slot is a DialogSpec qualifies, so onActivate can
			// open a dialog at once; only the first such job opens one.
			if (item.params[match.index].type != DialogSpec.class) {
				jobIndex++;
				continue;
			}
			final DialogSpec spec = findSpec(jobIndex, match.index);
			currentSpec = spec;
			dialog = spec.form.createInstance();
			dialog.setListener(this);
			// These button ids are the ones handled in onMessage: 99991 reads the fields and 99992
			// clears.
			dialog.setButtons(construction.formatLabel(spec.kind),
					99991, construction
							.formatLabel(ResourceIds.finish),
					99992, construction
							.formatLabel(ResourceIds.cancel));
			// fieldTypes holds pairs of field index and value type
			int i = 0;
			while (i < spec.fieldTypes.length) {
				final int fieldNbr = spec.fieldTypes[i++];
				final int fieldType = spec.fieldTypes[i++];
				final MessageSource formField = dialog.getField(fieldNbr);
				// Value-type codes map to form field types: 1 to 1, 2 and 3 to 0, 0 to 3, 4 to 2;
				// other codes leave the field unchanged.
				if (fieldType == 1) {
					formField.setType(1);
					formField.setTitle(construction
							.formatLabel(ResourceIds.natutalNumber));
				} else if (fieldType == 3
						|| fieldType == 2) {
					formField.setType(0);
					formField.setTitle(construction
							.formatLabel(ResourceIds.number));
				} else if (fieldType == 0) {
					formField.setTitle(construction
							.formatLabel(ResourceIds.text));
					formField.setType(3);
				} else if (fieldType == 4) {
					formField.setTitle(construction
							.formatLabel(ResourceIds.numberOrTerm));
					formField.setType(2);
				}
			}
			sentDialog = true;
			break;
		}
		return sentDialog;
	}

	/**
	 * Searches nested arrays by identity; a hit clears all selections, so touching a feature
	 * already chosen restarts the pick.
	 */
	private boolean containsSelection(final Object[] array,
			final MapFeature obj) {
		for (final Object o : array) {
			if (o instanceof Object[]) {
				if (containsSelection((Object[]) o, obj))
					return true;
			} else if (o == obj) {
				clearSelections(false);
				return true;
			}
		}
		return false;
	}

	private boolean notSelected(final MapFeature obj) {
		return selections.indexOf(obj) == -1;
	}

	@Override
	public String getToolName() {
		return explanation != null ? explanation : "";
	}

	public JobTool setExplanation(final int id) {
		explanation = getMap().formatLabel(id);
		return this;
	}

	@Override
	public void reset() {
		clearSelections(false);
	}

	/**
	 * A null obj only rechecks the jobs, as onMessage does after adding field values.
	 */
	public void addSelection(final Object obj) {
		if (obj != null)
			selections.add(obj);
		final List jobsClone = new ArrayList(jobs);
		final List solvedJobs = new ArrayList();
		for (final Iterator it = jobsClone.iterator(); it.hasNext();) {
			final JobItem item = (JobItem) it.next();
			final MatchResult match = matchJob(item);
			if (match.complete && !match.incomplete)
				solvedJobs.add(item);
		}
		if (solvedJobs.size() > 0) {
			final JobItem job = (JobItem) solvedJobs.get(0);
			try {
				finishJob(job);
			} catch (final Exception e) {
				Construction.reportError(e, "Konnte Aktion nicht beenden"
						+ " - Aufgabe: " + job.toString());
				clearSelections(false);
			}
		} else
			showNextDialog();
	}

	@Override
	public void onMessage(final MessageSource form, final int buttonStatus) {
		final Construction construction = getMap();
		final DialogSpec spec = currentSpec;
		switch (buttonStatus) {
		case 99991: {
			try {
				int i = 0;
				while (i < spec.fieldTypes.length) {
					final int fieldNbr = spec.fieldTypes[i++];
					final int fieldType = spec.fieldTypes[i++];
					final MessageSource field = form.getField(fieldNbr);
					final String text = field.getText();
					if (fieldType == 1)
						selections.add(Integer.valueOf((int) construction
								.parseNumber(text)));
					else if (fieldType == 2)
						selections.add(Float.valueOf((float) construction
								.parseNumber(text)));
					else if (fieldType == 3)
						selections.add(Double.valueOf(construction
								.parseNumber(text)));
					else if (fieldType == 4) {
						try {
							final double value = construction.parseNumber(text);
							selections.add(ShapeFactory
									.createConstantValue(value));
						} catch (final NumberFormatException e) {
							UnivariateFunction.parseTerm(text);
							selections.add(ShapeFactory.parseValueOrText(text));
						}
					} else
						selections.add(text);
				}
				addSelection(null);
			} catch (final NumberFormatException e) {
				construction.showMessage(construction
						.formatLabel(ResourceIds.incorrectNumberFormat));
				clearSelections(false);
			} catch (final FunctionParseException e) {
				construction.showMessage(construction
						.formatLabel(ResourceIds.incorrectTermFormat));
				clearSelections(false);
			}
			break;
		}
		case 99992:
			clearSelections(false);
			break;
		}
	}

	@Override
	public boolean accepts(final MapFeature visible) {
		// The non-short-circuit | makes super.accepts always run.
		return containsSelection(selections.toArray(), visible)
				| super.accepts(visible);
	}

	@Override
	public void onActivate() {
		super.onActivate();
		clearSelections(true);
	}

	@Override
	public boolean onTap(final float screenX, final float screenY) {
		final Construction construction = getMap();
		final List args = collectArguments();
		// With no jobs, or with the first job waiting on a dialog, a tap only restarts: selections
		// clear and the dialog reopens.
		if (args.isEmpty()
				|| (args.get(0) != null && ((WorkItem) args.get(0)).type == DialogSpec.class))
			clearSelections(true);
		else {
			for (int i = 0; i < args.size(); i++) {
				final WorkItem param = (WorkItem) args.get(i);
				if (param != null) {
					final MapFeature feat = construction.findObject(screenX,
							screenY, param.type);
					if (feat != null && notSelected(feat)) {
						construction.selectObject(feat);
						addSelection(feat);
						return true;
					}
				}
			}
			// Only if no existing feature fit: a Point slot takes a point from PointTool.pointAt,
			// which can create one, and a PointD slot takes the tap in world coordinates without
			// adding anything to the map.
			for (int i = 0; i < args.size(); i++) {
				final WorkItem param = (WorkItem) args.get(i);
				if (param != null) {
					Point point = null;
					if (param.type == Point.class) {
						point = PointTool.pointAt(construction, screenX,
								screenY, true);
						construction.selectObject(point);
						addSelection(point);
						return true;
					} else if (param.type == PointD.class) {
						addSelection(construction.getViewport().toWorld(
								new PointD(screenX, screenY)));
						return true;
					}
				}
			}
		}
		return false;
	}
}
