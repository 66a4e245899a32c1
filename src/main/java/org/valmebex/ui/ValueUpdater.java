/*
 * On message id 99991 it reads each binding's source text, converts it with JobTool.convertValue
 * for the target index, applies non-null results to the target feature by name, then repaints
 * once.
 */
package org.valmebex.ui;

class ValueUpdater implements MessageListener {

final ToolRegistry dispatcher;

private final ToolEntry bindings;
private final MapFeature target;

public ValueUpdater(ToolRegistry dispatcher, ToolEntry bindings, MapFeature target){
this.dispatcher = dispatcher;
this.bindings = bindings;
this.target = target;
}

@Override
public void onMessage(MessageSource source, int id){
if(id == 99991){
for(ParamBinding binding : bindings.arguments){
String entry = source.findById(binding.sourceIndex).getText();
Object converted = JobTool.convertValue(dispatcher.construction,binding.targetIndex,entry);
// A null conversion skips only that argument.
if(converted != null ){
dispatcher.applyArgument(target, binding.name, converted);
}
}

dispatcher.construction.repaint();
}
}

}
