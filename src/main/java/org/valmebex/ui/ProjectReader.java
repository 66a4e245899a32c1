/*
 * Loads a project from XML. read checks the <valmebex> root, applies each <header> to the
 * Construction's grid, precision and viewport, and turns each <object> into a MapFeature with a
 * newly created adapter. Parameters that name other objects are queued as PendingReference entries
 * and resolved only after every object exists, so a parameter may point to an object defined later
 * in the file. A second readFields pass, run with restoring set, hands the collected values to
 * each adapter. readPreviewImage is a separate static path that stops at the first preview it
 * finds.
 */
package org.valmebex.ui;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProjectReader {
	private final XmlPullParser parser;
	private final InputStream input;
	private final Construction document;
	private final List objects = new ArrayList();
	/**
	 * Filled by readParams and resolved in read only after the whole file has been parsed.
	 */
	private final List references = new ArrayList();
	/**
	 * Kept in step with adapters: paramLists.get(i) holds the properties collected for
	 * adapters.get(i), and read pairs them by that index.
	 */
	private final List paramLists = new ArrayList();
	private final List adapters = new ArrayList();

	public ProjectReader(Construction document, InputStream input) {
		this.document = document;
		this.parser = ParserFactory.createParser();
		this.input = input;
	}

	private double toDouble(String value) {
		return Double.parseDouble(value);
	}
	
	private int toInt(String value) {
		return Integer.parseInt(value);
	}
	
	/**
	 * Linear search over the current start tag's attributes. A missing attribute throws
	 * RuntimeException, and readHeader relies on that to detect files without normalized transform
	 * values.
	 */
	private String attribute(String name) {
		for(int i = 0; i < this.parser.getAttributeCount(); i++) {
			if (this.parser.getAttributeName(i).equals(name)) {
				return this.parser.getAttributeValue(i);
			}
		}
		throw new RuntimeException("Not a ValmeBex Attibute: "+name);
	}

	private void readObject() throws IOException, XmlPullParserException {
		// Attribute 0 is taken as the type, so the writer must emit "type" first, as
		// ProjectWriter.writeObject does.
		MapFeature feature  = TypeRegistry.createObject(this.parser.getAttributeValue(0));
		String adapterType = attribute("adapter");
		feature.setName( attribute("name") );
		feature.setCaptionMode( attribute("caption") );
		// These attribute-to-setter pairings mirror ProjectWriter.writeObject, e.g. "visible"
		// feeds setVisible. Both sides must change together.
		feature.setColor(toInt(attribute("color")));
		feature.setVisible(toBoolean(attribute("visible")));
		feature.setSelected(toBoolean(attribute("track")));
		feature.setAnimated(toBoolean(attribute("animation")));
		feature.setId(toInt(attribute("layer")));
		feature.setLineWidth((float)toDouble(attribute("size")));
		feature.setEnabled(toBoolean(attribute("move")));
		// Every attribute above is required. Styled and geometry features also need
		// backgroundColor and pathEffect respectively.
		if (feature instanceof StyledFeature) {
			((StyledFeature)feature).setFillColor(toInt(attribute("backgroundColor")));
		}
		if (feature instanceof GeometryFeature) {
			// pathEffect holds three floats separated by semicolons, e.g. "10.0;5.0;0.0", as
			// writeExtras produces; fewer parts throw ArrayIndexOutOfBoundsException.
			String[] style = attribute("pathEffect").split(";");
			((GeometryFeature)feature).setStyle(new DashPattern((float)toDouble(style[0]), (float)toDouble(style[1]), (float)toDouble(style[2])));
		}
		
		// readParams consumes the object's child tags up to its end tag, so the object element is
		// fully read before the feature is stored.
		DependencyNode adapter = TypeRegistry.createAdapter(adapterType);
		readParams(adapter);
				
		feature.setAdapter(adapter);
		this.objects.add(feature);
	}

	/**
	 * The first readFields call fills the collector with the adapter's named entries. Each <param>
	 * below must match one of them by name.
	 */
	private void readParams(DependencyNode adapter) throws IOException, XmlPullParserException {
		PropertyCollector properties = new PropertyCollector(this.document);
		adapter.readFields(properties);
		this.paramLists.add(properties);
		this.adapters.add(adapter);
		
		// Each iteration handles one <param>; the loop ends at the END_TAG that closes the
		// enclosing <object>.
		while(this.parser.nextToken() != XmlPullParser.END_TAG) {
			String nodeName = this.parser.getName();
			if (!nodeName.equals("param"))
				throw new IOException("Not a ValmeBex Tag: "+nodeName);
			
			String paramName = attribute("name");
			String typeName = attribute("type");
			List listBuffer = new ArrayList();
			String textBuffer = null;
			

			// Children of a param: a text node is kept as the scalar value (the last text wins),
			// and each <i> element adds one list entry.
			while(this.parser.next() != XmlPullParser.END_TAG) {
				if (this.parser.getEventType() == XmlPullParser.TEXT) {
					textBuffer = this.parser.getText();
				} else {
					nodeName = this.parser.getName();
					if (!nodeName.equals("i"))
						throw new IOException("Not a ValmeBex List Entry: "+nodeName);
					// Text inside one <i> is concatenated, because the parser may deliver it in
					// several TEXT events; nested elements are rejected.
					String content = "";
					while(this.parser.next() != XmlPullParser.END_TAG) {
						if (this.parser.getEventType() != XmlPullParser.TEXT)
							throw new IOException("No Child-Node OK for <i>");
						content += this.parser.getText();
					}
					
					// Entry kinds are tried in order: empty text gives null, "@name" a deferred
					// feature reference, and "txt:" a string taken verbatim. After that, a
					// semicolon gives a PointD, a dot a Double, and anything else an Integer.
					// Examples: "2.5;-1" gives PointD(2.5, -1), "3.0" gives 3.0, and "3" gives 3.
					// The txt: test comes before the semicolon and dot tests, so text containing
					// ';' or '.' stays a string.
					if (content.length() == 0)
						listBuffer.add(null);
					else
					if (content.startsWith("@")) {
						// The index is the position the placeholder null added next will occupy,
						// so resolve later overwrites exactly that slot.
						this.references.add(new PendingReference(listBuffer, listBuffer.size(), content.substring(1), false));
						listBuffer.add(null);
					}else
					if (content.startsWith("txt:"))
						listBuffer.add(content.substring(4));
					else
					if (content.contains(";"))
						listBuffer.add(new PointD(toDouble(content.split(";")[0]),
												  toDouble(content.split(";")[1])));
					else
					if (content.contains("."))
						listBuffer.add(Double.parseDouble(content));
					else
						listBuffer.add(Integer.parseInt(content));
						
				}
			}
			
			// Only the first entry with a matching name is set; a param that names no entry aborts
			// loading with IOException.
			boolean found = false;
			Iterator keys = properties.getEntries().iterator();
			while(keys.hasNext()) {
				PropertyEntry entry = (PropertyEntry)keys.next();
				if (!paramName.equals(entry.getName()))
					continue;

				if (typeName.equals("list"))
					entry.setValue(listBuffer);
				else
				if (typeName.equals("object")) {
					// For object and adapter params, the text is the target feature's name;
					// without text the entry is left unchanged. The adapter flag makes resolve
					// store the feature's adapter instead of the feature itself.
					if (textBuffer != null)
						this.references.add(new PendingReference(entry, textBuffer, false));
				}else
				if (typeName.equals("adapter")) {
					if (textBuffer != null)
						this.references.add(new PendingReference(entry, textBuffer, true));
				}else
					try {
						// Other type names are not inspected. The text is parsed by the entry's
						// own Java type, and any failure is rethrown naming the entry and its
						// type.
						entry.setValue(TypeRegistry.parseValue(entry.getType(), textBuffer));
					}catch(Exception problem) {
						throw new RuntimeException(entry.getName()+" => "+entry.getType(), problem);
					}
				found = true;
				break;
			}

			if (!found)
				throw new IOException("Property not set: "+paramName+" = "+textBuffer);
		}
	}

	private boolean toBoolean(String value) {
		return value.equals("true");
	}

	/**
	 * Reads only as far as the first header that carries "preview-image", without building any
	 * objects. Returns null if the root is not <valmebex> or no header has the attribute.
	 */
	public static byte[] readPreviewImage(InputStream input) throws IOException {
		try {
			byte[] previewImage = null;
			
			XmlPullParser xmlReader = ParserFactory.createParser();
			xmlReader.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			xmlReader.setInput(input, null);
			xmlReader.nextToken();
			if (!xmlReader.getName().equals("valmebex"))
				;
			else
			while(xmlReader.nextToken() != XmlPullParser.END_TAG) {
				if (xmlReader.getEventType() == XmlPullParser.START_TAG) {
					String nodeName = xmlReader.getName();
					if (nodeName.equals("header")) {
						for(int i = 0; i < xmlReader.getAttributeCount(); i++) {
							if (xmlReader.getAttributeName(i).equals("preview-image")) {
								// Base64.DEFAULT decoding also accepts the single-line NO_WRAP
								// text that ProjectWriter.writeHeader produces.
								return Base64.decode(xmlReader.getAttributeValue(i), Base64.DEFAULT);
							}
						}
					}
				}
			}
			
			return previewImage;
		}catch (XmlPullParserException parseError) {
			throw new IOException(parseError);
		}
	}

	/**
	 * Restores grid, precision and viewport. Normalized values, scaled by the larger display side,
	 * are preferred. If that side is zero, or any norm attribute is missing, the values scaled by
	 * Construction.zoomFactor are used instead.
	 */
	private void readHeader(Construction document) {
		document.setGridVisible(toBoolean(attribute("raster")));
		document.setPrecision(toInt(attribute("decimals")));
		double translationX = toDouble(attribute("translationX"));
		double translationY = toDouble(attribute("translationY"));
		double zoomX = toDouble(attribute("zoomX"));
		double zoomY = toDouble(attribute("zoomY"));
		double correctionX = Construction.zoomFactor;
		double correctionY = Construction.zoomFactor;
		
		CoordinateSystem transform = document.getViewport();
		
		// Example: a 1080×1920 display gives 1920, so normTranslationX 0.25 becomes origin x 480
		// and normZoomX 0.05 becomes scale 96. The writer divided by its own display size, so the
		// view keeps its proportions on a screen of a different size.
		int maxDimension = Math.max(document.getDisplayWidth(), document.getDisplayHeight());
		if (maxDimension == 0)
			android.util.Log.e("ValmeBex", "XML-Input: Skalierungsfaktor ist Null!");
		else
			try {
				double normTranslationX = toDouble(attribute("normTranslationX"));
				double normTranslationY = toDouble(attribute("normTranslationY"));
				double normZoomX = toDouble(attribute("normZoomX"));
				// zoomY is assigned only after the last parse succeeds, and the other legacy
				// values after that. A missing attribute therefore leaves every legacy value
				// intact for the fallback.
				zoomY = toDouble(attribute("normZoomY"));
				correctionX = maxDimension;
				correctionY = maxDimension;
				zoomX = normZoomX;
				translationX = normTranslationX;
				translationY = normTranslationY;
			}catch(RuntimeException problem) {
				android.util.Log.e("ValmeBex", "Keine normalisierte Transform!");
			}
		
		// Both paths multiply by the correction, undoing the division done in
		// ProjectWriter.writeHeader.
		transform.setOrigin(translationX*correctionX, translationY*correctionY);
		transform.setScale(zoomX*correctionX, correctionY*zoomY);
	}
	
	public List getObjects() {
		return this.objects;
	}

	/**
	 * The header is applied to the argument, while each PropertyCollector is built with the
	 * Construction passed to the constructor.
	 */
	public void read(Construction document) throws IOException {
		try {
			// declares the checked exception handled below
			if (false) {
				throw (IllegalAccessException) null;
			}
			// Namespace processing is off, so element names are compared exactly as written.
			this.parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
			this.parser.setInput(this.input, null);
			this.parser.nextToken();
			if (!this.parser.getName().equals("valmebex"))
				throw new IOException("No ValmeBex Project file: "+this.parser.getName());

			// The version is parsed up front and given to every feature after loading. A missing
			// or non-numeric version fails before any object is read.
			double fileVersion = toDouble(attribute("version"));
			while(this.parser.nextToken() != XmlPullParser.END_TAG) {
				if (this.parser.getEventType() == XmlPullParser.START_TAG) {
					String nodeName = this.parser.getName();
					if (nodeName.equals("header")) {
						readHeader(document);
						// Skips tokens up to the next end tag, which closes the header when it has
						// no child elements.
						while(this.parser.nextToken() != XmlPullParser.END_TAG){
						}
					}else
					if (nodeName.equals("object"))
						readObject();
				}
			}
			
			// Resolution runs after all objects are read, so references may point forward. An
			// unknown name throws IllegalStateException out of read.
			Iterator pendingRefs = references.iterator();
			while(pendingRefs.hasNext()) {
				PendingReference reference = (PendingReference)pendingRefs.next();
				reference.resolve(this.objects);
			}
			
			for(int i = 0; i < adapters.size(); i++) {
				DependencyNode adapter = (DependencyNode)adapters.get(i);
				PropertyCollector properties = (PropertyCollector)paramLists.get(i);
				// Restoring is set only now, after references are resolved, so the values this
				// readFields call sees include the resolved features and adapters.
				properties.setRestoring(true);
				adapter.readFields(properties);
			}
			
			// Every feature gets the same file version, including features whose header came later
			// in the file.
			Iterator features = this.objects.iterator();
			while(features.hasNext()) {
				MapFeature feature = (MapFeature)features.next();
				feature.setVersion(fileVersion);
			}
		} catch (XmlPullParserException parseError) {
			throw new IOException(parseError);
		} catch (IllegalAccessException e) {
			throw new IOException("Error while resolving references!", e);
		}
	}
}
