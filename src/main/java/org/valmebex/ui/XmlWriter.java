/*
 * Writes XML with the platform serializer. The serializer receives its output only on the first
 * startTag or endDocument, so a writer that is built and never used writes nothing. Open tag names
 * are kept on a list, which serves as a stack for endTag. Callers must balance every startTag with
 * an endTag, or leave the remaining tags to endDocument.
 */
package org.valmebex.ui;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes an XML document through the platform's XmlSerializer, closing tags from a stack.
 * Nothing is put between the tags: ProjectReader reads token by token and takes any token inside
 * an object as a tag.
 */
public class XmlWriter {
	private final XmlSerializer serializer;
	private final OutputStream output;
	private final boolean declaration;
	/**
	 * Names of the open tags, innermost last.
	 */
	private final List tags = new ArrayList();
	private boolean started;

	/**
	 * @param declaration whether the document starts with the XML declaration
	 */
	public XmlWriter(OutputStream output, boolean declaration) {
		this.serializer = Xml.newSerializer();
		this.output = output;
		this.declaration = declaration;
	}

	private void start() throws IOException {
		if (!this.started) {
			this.started = true;
			// Output is always UTF-8; the declaration, when asked for, also marks the document as
			// standalone.
			this.serializer.setOutput(this.output, "UTF-8");
			if (this.declaration)
				this.serializer.startDocument("UTF-8", Boolean.TRUE);
		}
	}

	public void startTag(String name) throws IOException {
		start();
		this.serializer.startTag(null, name);
		this.tags.add(name);
	}

	/**
	 * Belongs to the tag opened last; it must come before that tag's text or children.
	 */
	public void attribute(String name, String value) throws IOException {
		this.serializer.attribute(null, name, value);
	}

	public void text(String text) throws IOException {
		this.serializer.text(text);
	}

	public void endTag() throws IOException {
		// Pops the innermost name; with no tag open, remove(-1) throws IndexOutOfBoundsException.
		this.serializer.endTag(null, (String) this.tags.remove(this.tags.size() - 1));
	}

	/**
	 * Closes the open tags and flushes the output.
	 */
	public void endDocument() throws IOException {
		// Sets the output even when no tag was ever written, so an empty document still reaches
		// the stream.
		start();
		this.serializer.endDocument();
		this.serializer.flush();
	}
}
