/*
 * Records a by-name link to a MapFeature, found while loading, that can be filled in once every
 * feature exists. One constructor targets a slot in a list, the other a PropertyEntry. resolve
 * searches the features, writes the feature or its adapter into that target, and throws if the
 * name is absent.
 */
package org.valmebex.ui;

import java.util.List;

class PendingReference {
	private final String targetName;
	private final boolean useAdapter;
	private final PropertyEntry param;
	private final List list;
	private final int index;

	public PendingReference(List list, int index, String targetName, boolean targetIsAdapter) {
		this.targetName = targetName;
		this.useAdapter = targetIsAdapter;
		this.list = list;
		this.index = index;
		this.param = null;
	}

	public PendingReference(PropertyEntry param, String targetName, boolean targetIsAdapter) {
		this.targetName = targetName;
		this.useAdapter = targetIsAdapter;
		this.param = param;
		this.list = null;
		this.index = 0;
	}

	public void resolve(List objects) {
		int len = objects.size();
		for(int i = 0; i < len; i++) {
			MapFeature feature = (MapFeature)objects.get(i);
			// The first feature with a matching name wins, so duplicate names resolve to the
			// earlier one in the list.
			if (feature.getName().equals(targetName)) {
				if (param == null)
					list.set(index, this.useAdapter ? feature.getAdapter() : feature);
				else
					param.setValue(this.useAdapter ? feature.getAdapter() : feature);
				return;
			}
		}

		throw new IllegalStateException("Couldn't resolve reference for object: "+targetName);
	}
}
