/*
 * Makes every request and reply object Serializable, and lets it copy itself by writing to and
 * reading back from an in-memory byte stream.
 */
package com.belvitra.kbd.app.reqobj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A full copy through serialization (private fields of subclasses included). */
	public Object deepCopy() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(this);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			// A field that cannot be serialized surfaces here as an IOException, rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
