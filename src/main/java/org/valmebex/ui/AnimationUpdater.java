/*
 * Runs one animation step on the construction's features: each animated one advances by (30 plus a
 * per-step random value below 1) times 4 in high quality or 1 otherwise, and it repaints only if
 * one advanced.
 */
package org.valmebex.ui;

import java.util.Iterator;

class AnimationUpdater implements Runnable{

final Construction owner;

AnimationUpdater(Construction owner){
this.owner = owner;
}

@Override
public void run(){
Iterator items = owner.objects.getPending().iterator();

boolean dirty = false;
float noise = (float)Math.random();
float iter = owner.highQuality ? 4 : 1;
while(items.hasNext()){
MapFeature target = (MapFeature)items.next();
// The non-short-circuit | lets every feature advance even after an earlier one reported a change.
dirty = target.isAnimatable() && target.isAnimated() && target.isAnimatable() ? dirty | target.advanceAnimation((30 + noise) * iter) : dirty;
}
// Repaints only if some animated object advanced.
if(dirty) owner.requestRepaint();
}

}
