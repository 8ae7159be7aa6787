/*
 * Holds one phonebook contact as nine public strings, each starting empty. There are no methods
 * and no validation.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

/**
 * The field number prefixes 1 to 9 line up by name with CONTACTSTRUCT_INDEX constants 0 to 8.
 */
public class CONTACTSTRUCT {
	public String str1Name = "";
	public String str2Office = "";
	public String str3OfficeNum = "";
	public String str4CellNum = "";
	public String str5HomeNum = "";
	public String str6SametimeUser = "";
	public String str7DBIndex = "";
	public String str8Reserve1 = "";
	public String str9Reserve2 = "";		
}
