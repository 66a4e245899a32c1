/*
 * Saves a project as XML in the layout ProjectReader expects. The caller opens the root with
 * writeDocumentStart, writes the header, registers every feature with addObject, writes them with
 * writeObjects and closes with writeDocumentEnd. All features must be registered before
 * writeObjects, because a parameter that refers to an adapter is written as the name of the
 * registered feature owning it. Each object becomes an <object> element with style attributes and
 * one <param> child per entry its adapter reports through readFields.
 */
package org.valmebex.ui;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectWriter {
	private final XmlWriter writer;
	private final List objects = new ArrayList();
	private final Construction document;
	private final boolean withPreview;


	public ProjectWriter(Construction document, OutputStream output, boolean withPreview) {
		this.document = document;
		this.writer = new XmlWriter(output, true);
		this.withPreview = withPreview;
	}

	/**
	 * Matches by identity. An adapter whose feature was not added via addObject throws
	 * IllegalStateException.
	 */
	private MapFeature findObject(DependencyNode adapter) {
		Iterator i = this.objects.iterator();
		while(i.hasNext()) {
			MapFeature feature = (MapFeature)i.next();
			if (feature.getAdapter() == adapter)
				return feature;
		}
		throw new IllegalStateException("Adapter not available!");
	}
	
	private void writeListItem(Object listItem) throws IOException {
		this.writer.startTag("i");
		if (listItem instanceof Number)
			this.writer.text(listItem.toString());
		else
		if (listItem instanceof Boolean)
			this.writer.text(listItem.toString());
		else
		if (listItem instanceof MapFeature)
			this.writer.text("@"+((MapFeature)listItem).getName());
		else
		if (listItem instanceof PointD)
			writePoint(listItem);
		else
		if (listItem != null) {
			if (!(listItem instanceof String))
				throw new UnsupportedOperationException("List item not supported: "+listItem);
			this.writer.text("txt:"+listItem);
		}
		this.writer.endTag();
	}

	/**
	 * Writes "x;y" using Double.toString, e.g. "1.5;-2.0", which readParams and
	 * TypeRegistry.parseValue split on the semicolon.
	 */
	private void writePoint(Object point) throws IOException {
		if (!(point instanceof PointD))
			throw new IllegalArgumentException(point+"");
			
		this.writer.text(((PointD)point).x+";"+((PointD)point).y);
	}
	
	private void writeObject(MapFeature feature) throws IOException {
		this.writer.startTag("object");
		// type must be the first attribute, since readObject reads the type from attribute index
		// 0.
		this.writer.attribute("type", TypeRegistry.objectTypeName(feature));
		this.writer.attribute("adapter", TypeRegistry.adapterTypeName(feature.getAdapter()));
		this.writer.attribute("name", feature.getName());
		this.writer.attribute("caption", feature.getCaptionMode());
		this.writer.attribute("color", Integer.toString(feature.getColor()));
		this.writer.attribute("visible", Boolean.toString(feature.isVisible()));
		this.writer.attribute("track", Boolean.toString(feature.isSelected()));
		this.writer.attribute("animation", Boolean.toString(feature.isAnimated()));
		this.writer.attribute("layer", Integer.toString(feature.getId()));
		this.writer.attribute("size", Float.toString(feature.getLineWidth()));
		this.writer.attribute("move", Boolean.toString(feature.isEnabled()));
		// The extras are attributes, so they must be written before writeParams opens the first
		// child tag.
		writeExtras(feature);
		writeParams(feature);
		this.writer.endTag();
	}
	
	private void writeParams(MapFeature feature) throws IOException {
		DependencyNode adapter = feature.getAdapter();
		// A fresh collector is filled by the adapter's readFields; its entries appear in the file
		// in that order.
		PropertyCollector properties = new PropertyCollector(this.document);
		adapter.readFields(properties);
		
		Iterator i = properties.getEntries().iterator();
		while(i.hasNext()) {
			PropertyEntry property = (PropertyEntry)i.next();
			String name = property.getName();
			Object value = property.getValue();

			this.writer.startTag("param");
			this.writer.attribute("name", name);
			// The type name lets the reader tell list, object and adapter params apart; the reader
			// parses all other values by its own entry type.
			this.writer.attribute("type", TypeRegistry.typeNameOf(property.getType()));
			if (value != null) {
				if (value instanceof Number)
					this.writer.text(value.toString());
				else
				if (value instanceof Boolean)
					this.writer.text(value.toString());
				else
				if (value instanceof List) {
					Iterator entries = ((List)value).iterator();
					while(entries.hasNext()) {
						writeListItem(entries.next());
					}
				}else
				if (value instanceof PointD) {
					writePoint(value);
				}else
				if (value instanceof MapFeature) {
					// A feature value is written as its bare name, without the "@" used in lists,
					// because the reader treats the whole text of an object param as the target
					// name.
					this.writer.text(((MapFeature)value).getName());
				}else
				if (value instanceof ValueBase) {
					// A term is saved by its label, which TypeRegistry.parseValue turns back into
					// a value via ShapeFactory.parseValueOrText.
					this.writer.text(((ValueBase)value).getLabel()+"");
				}else
				if (value instanceof DependencyNode) {
					// An adapter value is stored as the name of its owning feature, and the reader
					// resolves it back with the adapter flag set.
					this.writer.text(findObject((DependencyNode)value).getName());
				}else
				if (value instanceof String)
					this.writer.text((String)value);
				else
					throw new UnsupportedOperationException("Value not supported: "+value);
			}
			this.writer.endTag();
		}
	}

	/**
	 * readObject requires both attributes for these types. pathEffect holds the first three style
	 * values, e.g. "10.0;5.0;0.0".
	 */
	private void writeExtras(MapFeature feature) throws IOException {
		if (feature instanceof StyledFeature)
			this.writer.attribute("backgroundColor", Integer.toString(((StyledFeature)feature).getFillColor()));
		if (feature instanceof GeometryFeature) {
			float[] style = ((GeometryFeature)feature).getStyle().toArray();
			this.writer.attribute("pathEffect", style[0]+";"+style[1]+";"+style[2]);
		}
	}

	public void writeObjects() throws IOException {
		Iterator i = this.objects.iterator();
		while(i.hasNext()) {
			MapFeature feature = (MapFeature)i.next();
			writeObject(feature);
		}
	}

	/**
	 * Viewport values are written twice: divided by Construction.zoomFactor, and divided by the
	 * larger display side. Example: width 800, height 1200 and origin x 600 give normTranslationX
	 * 0.5. With a zero size, only the first form is written and the reader falls back to it.
	 */
	public void writeHeader(Construction document) throws IOException {
		this.writer.startTag("header");
		this.writer.attribute("raster", Boolean.toString(document.isGridVisible()));
		this.writer.attribute("decimals", Integer.toString(document.getPrecision()));

		int width = document.getDisplayWidth();
		int height = document.getDisplayHeight();
		double maxDimension = Math.max(width, height);
		
		this.writer.attribute("translationX", Double.toString(document.getViewport().getXOrigin()/Construction.zoomFactor));
		this.writer.attribute("translationY", Double.toString(document.getViewport().getYOrigin()/Construction.zoomFactor));
		this.writer.attribute("zoomX", Double.toString(document.getViewport().getXScale()/Construction.zoomFactor));
		this.writer.attribute("zoomY", Double.toString(document.getViewport().getYScale()/Construction.zoomFactor));
		if (maxDimension != 0) {
			this.writer.attribute("normTranslationX", Double.toString(document.getViewport().getXOrigin()/maxDimension));
			this.writer.attribute("normTranslationY", Double.toString(document.getViewport().getYOrigin()/maxDimension));
			this.writer.attribute("normZoomX", Double.toString(document.getViewport().getXScale()/maxDimension));
			this.writer.attribute("normZoomY", Double.toString(document.getViewport().getYScale()/maxDimension));
			this.writer.attribute("width", Integer.toString(width));
			this.writer.attribute("height", Integer.toString(height));
		}else
			android.util.Log.e("ValmeBex", "XML-Output: Skalierungsfaktor ist Null!");
		
		// The PNG from renderPng(256) is stored as single-line Base64 so that readPreviewImage can
		// find it without loading objects.
		if (this.withPreview)
			this.writer.attribute("preview-image", new String(Base64.encode(document.renderPng(256), Base64.NO_WRAP)));
		this.writer.endTag();
	}

	public void addObject(MapFeature feature) {
		this.objects.add(feature);
	}
	
	/**
	 * Leaves the root open, so the header and objects are written inside it until
	 * writeDocumentEnd. ProjectReader parses the version into every feature via setVersion.
	 */
	public void writeDocumentStart() throws IOException {
		this.writer.startTag("valmebex");
		this.writer.attribute("version", "1.1");
		this.writer.attribute("author", "Alex Example");
	}
	
	public void writeDocumentEnd() throws IOException {
		// Closes the <valmebex> root before finishing the document.
		this.writer.endTag();
		this.writer.endDocument();
	}
}
