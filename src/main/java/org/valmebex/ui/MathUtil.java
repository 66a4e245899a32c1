package org.valmebex.ui;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Numeric helpers for formatting, rounding, error measurement and placing sample positions along
 * an interval.
 */
public class MathUtil {

    /**
     * Writes a double without exponent notation. NaN gives "NaN" and either infinity gives
     * "Infinity". For example, 1.5E7 becomes "15000000" and 1.5E-4 becomes "0.00015".
     */
    public static String format( double value ) {

        String s = null;
        if ( Double.isNaN( value ) ) {
            s = "NaN";
        } else if ( Double.isInfinite( value ) ) {
            s = "Infinity";
        } else {
            // Double.toString switches to the "d.dddE±n" form outside 1e-3 to 1e7, and that form
            // is the only case the block below rewrites.
            s = value + "";
            int iE = s.indexOf( "E" );
            if ( iE >= 0 ) {
                // Exponentialschreibweise in Standardnotation umwandeln,
                // indem der Dezimalpunkt schrittweise verschoben wird.
                int nE = Integer.parseInt( s.substring( iE + 1 ) );
                // This splits the text into mantissa and exponent, e.g. "1.5" and 7 for 1.5E7.
                s = s.substring( 0, iE );
                // Vorzeichen abtrennen, damit es beim Verschieben nicht stört.
                boolean negative = s.startsWith( "-" );
                if ( negative )
                    s = s.substring( 1 );
                // shiftPoint needs a point to find; without one, indexOf returns -1 and charAt
                // fails.
                if ( s.indexOf( "." ) == -1 ) // Kein Dezimalpunkt, dann anhängen.
                     s += ".";
                while ( nE != 0 ) {
                    int ip = s.indexOf( "." );
                    if ( nE > 0 ) {
                    	// With a positive exponent, each step moves the point one digit right:
                    	// "1.5" becomes "15." and then "15.0" after padding.
                    	s = shiftPoint( s, ip, -1 );
                        // A point left at the end gets a zero, so the next step still has a digit
                        // to its right.
                        if ( s.charAt( s.length() - 1 ) == '.' )
                            s += "0";
                        nE--;
                    } else {
                    	// With a negative exponent, the point moves one digit left: "1.5" becomes
                    	// ".15" and then "0.15".
                    	s = shiftPoint( s, ip, 1 );
                        // The leading zero gives the next left shift a digit to swap with.
                        if ( s.charAt( 0 ) == '.' )
                            s = "0" + s;
                        nE++;
                    }
                }
                if ( negative )
                    s = "-" + s;
            }
            // Whole numbers lose ".0", so 3.0 prints as "3".
            if ( s.endsWith( ".0") )
                s = s.substring( 0, s.length() - 2 );
            // -0.0 becomes "-0" after stripping and is printed as "0".
            if ( s.equals( "-0" ) ) s = "0";
        }
        return s;
    }

    // Vertauscht den Dezimalpunkt an Position i mit dem Zeichen links
    // (direction > 0) bzw. rechts davon.
    private static String shiftPoint( String s, int i, int direction ) {
        // Precondition: a character must exist on the side being swapped. Swapping left at index
        // 0, or right at the last index, throws StringIndexOutOfBoundsException.
        char sep = s.charAt( i );
        String s1 = s.substring( 0, i );
        String s2 = s.substring( i + 1 );
        String s3, s4;

        if ( direction > 0 ) {
            s3 = s1.substring( 0, s1.length() - 1 ) + sep;
            s4 = s1.charAt( s1.length() - 1 ) + s2;
        } else {
            s3 = s1 + s2.charAt( 0 );
            s4 = sep + s2.substring( 1 );
        }
        return s3 + s4;
    }

    /**
     * NaN and infinities are returned unchanged, since BigDecimal cannot hold them. Rounding works
     * on the exact binary value, so round(2.675, 2) gives 2.67. Halves round away from zero, so
     * round(-2.5, 0) gives -3. A negative count rounds left of the point: round(1234.5, -1) gives
     * 1230.
     */
    public static double round( double value, int nNachkommastellen ) {
        if ( Double.isNaN(value) || Double.isInfinite( value ) )
            return value;
        // Mit BigDecimal auf nNachkommastellen Stellen runden (HALF_UP).
        BigDecimal bd = new BigDecimal( value );
        bd = bd.setScale( nNachkommastellen, BigDecimal.ROUND_HALF_UP );
        return bd.doubleValue();
    }

    /**
     * Mittlere quadratische Abweichung (RMS) der Funktionswerte f(x) von den
     * y-Werten der gegebenen Punkte.
     *
     * @param f Funktion
     * @param points Punkte (x, y)
     * @return Wurzel aus dem Mittel der quadrierten Abweichungen
     */
    public static double rmsError( UnivariateFunction f, PointD[] points ) {
        double rmsError = 0;
        double x, y, yc;
        for ( int i = 0; i < points.length; i++ ) {
            x = points[ i ].x;
            y = points[ i ].y;
            yc = f.value( x ); // berechneter y-Wert.

            rmsError += Math.pow( yc - y, 2.0 );
        }
        // An empty array gives 0/0, so the result is NaN. For example, residuals 1 and -1 give
        // sqrt(2/2) = 1.
        return Math.sqrt( rmsError / points.length );
    }

    /**
    * Die Werte des Feldes data (Hauptfeld) werden neu sortiert, und zwar nach
    * den Werten des Feldes reorderBy (Nebenfeld).
    *
    * Beispiel: x also Nebenfeld: 5, 1, 3
    *          y also Hauptfeld: 2, 6, 7
    *
    * Das Feld x wird in aufsteigende Reihenfolge gebracht: 1, 3, 5
    * Das Feld y wird ensprechend sortert: 6, 7, 2
    *
    * @param reorderBy Nebenfeld
    * @param data Hauptfeld
    */
    public static void reorderBy( double[] reorderBy, double[] data ) {
        // Eine Kopie der ursprünglichen Reihenfolge machen, dann x sortieren.
        double[] original = new double[reorderBy.length];
        // The copy keeps the unsorted order, which is needed to find each value's new index.
        System.arraycopy( reorderBy, 0, original, 0, reorderBy.length );
        // The caller's reorderBy array is sorted in place and comes back ascending.
        Arrays.sort( reorderBy );
        // y ensprechend umordnen:
        double[] newData = new double[reorderBy.length];
        boolean[] taken = new boolean[reorderBy.length];
        // Each original position i is looked up in the sorted array, and the first match at j not
        // yet taken receives data[i]. Both arrays must have the same length, otherwise indexing or
        // the final copy throws.
        for ( int i = 0; i < reorderBy.length; i++ ) {
            for ( int j = 0; j < reorderBy.length; j++ ) {
                if ( !taken[ j ] && reorderBy[j] == original[i]) {
                    taken[ j ] = true;
                    newData[ j ] = data[ i ];
                    break;
                }
            }
        }
        System.arraycopy( newData, 0, data, 0, data.length );
    }


    /**
     * Bestimmt x-Werte ab min, deren Abstände auf der Kurve von f (gemessen
     * über die Bogenlänge) möglichst gleich delta sind. Gibt es mindestens
     * maximalValueCount solcher Abstände, wird delta so vergrößert, dass
     * genau maximalValueCount Abstände entstehen. Jeder Wert wird durch
     * Bisektion mit höchstens 32 Schritten bestimmt.
     *
     * @param min untere Grenze
     * @param max obere Grenze
     * @param delta gewünschter Abstand auf der Kurve
     * @param maximalValueCount maximale Anzahl der Abstände
     * @param f Funktion
     * @return die x-Werte, oder ein leeres Feld, falls die Kurvenlänge nicht endlich ist
     */
    public static double[] transformedSpace( double min, double max, double delta, int maximalValueCount, UnivariateFunction f ) {
        double length;
        // G is used as cumulative arc length: differences G(b) - G(a) are compared with delta.
        UnivariateFunction G = UnivariateFunction.arcLength( f );
        double v1;
        v1 = G.value( min );
        length = G.value( max ) - v1;

        double[] Xnew;
        // A curve length of NaN or infinity yields an empty array instead of points.
        if ( ( Double.isNaN( length ) ) || ( Double.isInfinite( length ) ) ) {
            // In diesen Fällen gibt es keine Werte.
            Xnew = new double[ 0 ];
        } else {
            // The division truncates. Length 10 with delta 3 gives 3 steps that cover arc length
            // 9. With maximalValueCount 2, the count becomes 2 and delta becomes 5.
            int nWanted = (int)( length / delta );
            int count;
            if ( nWanted < maximalValueCount) {
                count = nWanted;
            } else {
                count = maximalValueCount;
                // Das Intervall ändern:
                delta = length / count;
            }
            double x, y;
            // There is one slot more than there are steps, because min itself is stored first. A
            // length below delta gives just {min}.
            Xnew = new double [ count + 1 ];
            Xnew[0] = min;

            int j;
            int iIteration;
            double xr;
            // Each pass starts at the previous point, since min is reassigned at the end, and
            // bisects between that point and max.
            for ( j = 0; j < count; j++) {
                // x so bestimmen, dass die Bogenlänge von xr bis x gleich delta ist.
                xr   = min;
                v1 = G.value( xr );
                y    = max;
                iIteration    = 0;
                do {
                    x = ( xr + y ) / 2;
                    double dist = G.value( x ) - v1;
                    // An arc length within 1e-10 of delta ends the search early. Otherwise, 32
                    // halvings shrink the bracket to its start width divided by 2^32.
                    if ( Math.abs( dist - delta) < 1.0e-10 ) { xr = x; break; }
                    if ( dist < delta) {
                        xr = x;
                    } else {
                        y = x;
                        x = xr;
                    }
                    xr = x;
                    iIteration++;
                } while (iIteration<32); // höchstens 32 Iterationen.
                Xnew[ j + 1 ] = xr;
                min = xr;
            }
        }
        return Xnew;
    }

    /**
     * Returns evenly spaced values from min to max inclusive; delta only sets how many. For
     * example, 0 to 10 with delta 3 gives 0, 3.33, 6.67, 10, spaced 10/3 rather than 3.
     * maximalValueCount caps the count.
     */
    public static double[] linearSpace( double min, double max, double delta, int maximalValueCount ) {
        double[] Xnew;

        // The quotient is truncated and one is added for the endpoint: 10 / 3 = 3.33 becomes 3,
        // then 4.
        int total = (int)( (max - min) / delta ) + 1;
        int count      = Math.min( maximalValueCount, total );
        Xnew  = new double[ count ];
        for ( int i = 0; i < count; i++ ) {
            Xnew[i] = i == 0 ? min : ( max - min ) / ( count - 1 ) * i + min;
        }
        return Xnew;
    }


}
