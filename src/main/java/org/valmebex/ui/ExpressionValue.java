package org.valmebex.ui;

/**
 * Represents a free value entity, based on standard function term.
 */
final class ExpressionValue extends ValueBase {
	/**
	 * Caches the latest computed value.
	 */
	private double value;
	
	/**
	 * Parsed term based on the given expression.
	 */
	private Term parsed;
	
	/**
	 * Input expression.
	 */
	private String term;
	
	public ExpressionValue(String term) {
		this.term = term;
	}
	
	@Override
	public double getValue() {
		ensureCurrent();
		return value;
	}

	@Override
	public String getLabel() {
		// Concatenation turns a null term into "null" instead of throwing.
		return "" + term;
	}
	
	/**
	 * Reads or writes the expression; when not writing, the styles of the
	 * parsed term's constants are bound first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(final PropertyCollector propertyCollector) {
		// Set the linked value styles across the constants.
		if (!propertyCollector.isWriting()) {
			// Parses first so the term's constants exist for binding.
			ensureCurrent();
			FunctionAdapter.bindConstants(this, parsed.getConstants(), propertyCollector);
			notifyChanged();
		}
		
		term = propertyCollector.getString("term", term);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void refresh() {
		super.refresh();
		// Parsing happens once; later changes to term are not reparsed while parsed is set.
		if (parsed == null) {
			try {
				parsed = UnivariateFunction.parseTerm(term);
			} catch (FunctionParseException e) {
				// Report and fall back to zero.
				try {
					Construction.reportError(e, "Was not able to parse input expression: " + e);
					// Falls back to the constant 0, so the value becomes 0; if that also fails,
					// the first exception is rethrown wrapped.
					parsed = UnivariateFunction.parseTerm("0");
				} catch (FunctionParseException e2) {
					throw new RuntimeException(e);
				}
			}
		}
		// Resources are resolved on every refresh, before evaluating.
		FunctionAdapter.updateConstants(parsed.getConstants());
		this.value = parsed.evaluate();
	}
}
