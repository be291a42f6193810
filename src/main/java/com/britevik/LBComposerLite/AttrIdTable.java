/*
 * Holds one fixed public static array of integer identifiers that other code reads by position.
 */
package com.britevik.LBComposerLite;

public final class AttrIdTable {
	public static final int[] attrIds = { 16842752, 16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857,
			16842879, 16842970, 16842974, 16843432, 16843433, 16843434, 2130903234, 2130903235, 2130903293 };
}
