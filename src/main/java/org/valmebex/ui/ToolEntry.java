package org.valmebex.ui;

class ToolEntry  {
	final MessageSource builder;	final String id;

	/**
	 * id is the formatted headline label and name is the class name used for lookup.
	 */
	final String name;	final ParamBinding[] arguments;	public ToolEntry(String id, String name, MessageSource builder,
			ParamBinding[] arguments) {		super();
		this.id = id;
		this.name = name;
		this.builder = builder;
		this.arguments = arguments;
	}
}
