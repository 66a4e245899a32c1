/*
 * Exposes a function parsed from a text term, and parses only while no shape is set.
 */
package org.valmebex.ui;

final class TermParseFit extends FunctionAdapter {
   private String term;

   public TermParseFit(String term) {
      this.term = term;
   }

   public void update(PropertyCollector collector) {
      term = collector.collectString("term", term);
      super.update(collector);
   }

   public void refresh() {
      if (shape == null) {
         try {
            shape = UnivariateFunction.parse(term);
         } catch (FunctionParseException ex) {
            // A parse failure becomes an unchecked exception whose message carries the term.
            throw new RuntimeException("Cannot parse: " + term, ex);
         }
      }
      super.refresh();
   }
}
