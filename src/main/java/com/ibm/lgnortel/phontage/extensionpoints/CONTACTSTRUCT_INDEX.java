/*
 * Zero-based positions for the nine contact fields. They run 0 to 8 without gaps, one per
 * CONTACTSTRUCT field, in the same order.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

public class CONTACTSTRUCT_INDEX {
	static public final int INDEX_NAME = 0;
	static public final int INDEX_OFFICE = 1;
	static public final int INDEX_OFFICENUM = 2;
	static public final int INDEX_CELLNUM = 3;
	static public final int INDEX_HOMENUM = 4;
	static public final int INDEX_SAMETIMEUSER = 5;
	static public final int INDEX_DBINDEX = 6;
	static public final int INDEX_RESERVE1 = 7;
	static public final int INDEX_RESERVE2 = 8;
}
