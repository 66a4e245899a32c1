/*
 * Splits a format string into a list of display parts: literal text runs become Strings, and each
 * bracketed expression becomes a Term parsed by UnivariateFunction.parseTerm. update rebuilds the
 * list from format, and getParts and readFields call ensureUpdated first so the list matches the
 * current format.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FormattedText extends CoordinatePoint {
	private List parts;
	private String format;
	
	public FormattedText(String formatting) {
		super(ShapeFactory.createConstantValue(0.0), ShapeFactory.createConstantValue(0.0));
		format = formatting;
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		// Before a new format is read, the constants of the Terms already parsed are passed to
		// FunctionAdapter.bindConstants. The object is then invalidated so that the next access
		// reparses.
		if(!props.isRestoring()) {
			ensureUpdated();
			for(Iterator it = parts.iterator(); it.hasNext(); ) {
				Object node = it.next();
				
				if(node instanceof Term) {
					FunctionAdapter.bindConstants(this, ((Term)node).getConstants(), props);
				}
			}
			invalidate();
		}
		
		format = props.readString("format", format);
		super.readFields(props);
	}
	
	public List getParts() {
		ensureUpdated();
		return parts;
	}
	
	@Override
	public void update() {
		super.update();
		
		parts = new ArrayList();
		final String f = format;
		final int len = f.length();
		boolean escaped = false;
		StringBuilder builder = new StringBuilder();
		
		// process format expression
		for(int i = 0; i < len; i++) {
			final char c = f.charAt(i);
			
			if(!escaped && ((c == '{') || (c == '['))) {
				int ccDiff = f.indexOf('}', i + 1);
				int brDiff = f.indexOf(']', i + 1);
				
				if(c == '{' && (ccDiff != -1)) {
					parts.add(builder.toString());
					builder.setLength(0);
					f.substring(i + 1, ccDiff);
					i = ccDiff; // the loop increment steps past the closing brace
					parts.add("(ERROR)");
				}
				else
					if((c == '[') && (brDiff != -1)) {
						// Text gathered so far becomes its own part, even when it is empty: "[t]"
						// gives "" and a Term, while "x[t]y" gives "x", a Term and "y".
						parts.add(builder.toString());
						builder.setLength(0);
						String expr = f.substring(i + 1, brDiff);
						i = brDiff; // the loop increment steps past the closing bracket
						
						try {
							parts.add(UnivariateFunction.parseTerm(expr));
						}
						catch(Exception e) {
							parts.add("[ERROR]");
						}
					}
				else {
					// An opener with no closer anywhere after it stays in the text.
					builder.append(c); // a lone opener which just happens to
					// occur in the text
				}
			}
			else
				if(escaped && ((c == '{') || (c == '[')))
					builder.setCharAt(builder.length() - 1, c); // the backslash before it gives way
			else
				builder.append(c);
			// A backslash escapes only the next character, and an escaped backslash escapes
			// nothing, so in a\\[t] the bracket still opens a term.
			escaped = (c == '\\') && !escaped;
		}
		
		if(builder.length() > 0) {
			parts.add(builder.toString());
		}
		
		for(Iterator it = parts.iterator(); it.hasNext(); ) {
			Object obj = it.next();
			if(obj instanceof Term)
				FunctionAdapter.updateConstants(((Term)obj).getConstants());
		}
	}
}
