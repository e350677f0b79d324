package com.belvitra.kbd.common.img;

public class LoaderFactory {

	/** A new loader of the given class. */
	public static ILoader getLoader(Class<? extends ILoader> c) throws InstantiationException, IllegalAccessException {
		return c.newInstance();
	}
}
