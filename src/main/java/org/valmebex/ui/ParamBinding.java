/*
 * Value holder tying a source field index and a target index to an argument name.
 */
package org.valmebex.ui;

public class ParamBinding{

final int targetIndex;
final int sourceIndex;
final String name ;


public ParamBinding(int targetIndex,int sourceIndex,String name){
this.targetIndex = targetIndex;
this.sourceIndex = sourceIndex;
this.name = name;
}

}
