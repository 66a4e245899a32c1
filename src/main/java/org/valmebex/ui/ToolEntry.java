package org.valmebex.ui;

class ToolEntry  {
	final MessageSource builder;	final String title;

	/**
	 * title is the formatted headline label and name is the class name used for lookup.
	 */
	final String name;	final ParamBinding[] arguments;	public ToolEntry(String title, String name, MessageSource builder,
			ParamBinding[] arguments) {		super();
		this.title = title;
		this.name = name;
		this.builder = builder;
		this.arguments = arguments;
	}
}
