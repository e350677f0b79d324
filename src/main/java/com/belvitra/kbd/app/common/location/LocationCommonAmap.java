/*
 * Declares a class that has no members and no behavior.
 */
package com.belvitra.kbd.app.common.location;

public class LocationCommonAmap {
}
