/*
 * Holds the plug-in's shared constants: relative icon paths, the contact store file name, layout
 * sizes, the contact limit and every user-visible string. The strings start out in Korean and are
 * plain non-final statics, so changeLanguage can overwrite them with English. Only reads made
 * after that call see the new text, and labels already placed on widgets keep whatever they were
 * built with.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

/******************************************************************
 * COMMON DEFINITIONS
******************************************************************/
public class CONST {
	/**
	 * Relative paths, each naming one .ico file under images/. Whatever code loads them decides
	 * what the paths are resolved against.
	 */
	static public final String PATH_SAME_USER_IMAGE = "images/SametimeUser.ico";
	static public final String PATH_NON_SAME_USER_IMAGE = "images/NonSametimeUser.ico";
	static public final String PATH_CONTACT_DLG_IMAGE = "images/Phonebook.ico";
	static public final String PATH_SPK_ON_IMAGE = "images/SPKOn.ico";
	static public final String PATH_SPK_OFF_IMAGE = "images/SPKOff.ico";
	static public final String PATH_OFFICE_NUM_IMAGE = "images/OfficeNum.ico";
	static public final String PATH_CELL_NUM_IMAGE = "images/CellNum.ico";
	static public final String PATH_HOME_NUM_IMAGE = "images/HomeNum.ico";
	static public final String PATH_CALL_IMAGE = "images/Call.ico";
	static public final String PATH_TRANSFER_IMAGE = "images/Transfer.ico";
	static public final String PATH_ADD_CONTACT_IMAGE = "images/AddContact.ico";
	static public final String PATH_EDIT_CONTACT_IMAGE = "images/EditContact.ico";
	static public final String PATH_DELETE_CONTACT_IMAGE = "images/DeleteContact.ico";

	/**
	 * Contact store file name, given without any directory part.
	 */
	static public final String PATH_CONTACT_DB = "PhontageDB.dbp";

	/**
	 * Layout sizes are plain ints, and nothing in this class scales them.
	 */
	static public final int BTN_HEIGHT = 22;
	static public final int BTN_WIDTH = 60;
	static public final int COL_WIDTH = 120;
	/**
	 * Upper bound on stored contacts. The English STR_CONTACT_MAX_EXCEED text spells out 1000
	 * literally, so changing this value means editing that message too.
	 */
	static public final int MAX_CONTACT = 1000;
	/**
	 * OK and Cancel codes, 0 and 1, held as double rather than int.
	 */
	static public final double BTN_OK = 0;
	static public final double BTN_CANCEL = 1;

	//Main String
	public static String STR_CALL_TO = "전화걸기";
	/**
	 * The phone-type suffixes are empty in both languages. A chat menu label is therefore just
	 * prefix plus separator plus number: "Name" + "" + " : " + "1234" gives "Name : 1234".
	 */
	public static String STR_OFFICE_TEL = "";
	public static String STR_CELL_TEL = "";
	public static String STR_HOME_TEL = "";
	/**
	 * Shown in menus in place of a number when no ID or phonebook entry is found.
	 */
	public static String STR_NUM_EMPTY = "---";
	public static String STR_SEPERATE = " : ";
	public static String STR_OFFICE_TEL_C = "사무실전화";
	public static String STR_CELL_TEL_C = "핸드폰 ";
	public static String STR_HOME_TEL_C = "집전화";
	public static String STR_TRANS_TO = "전환하기";

	//Partner : Tooltip, groupname
	public static String STR_EDIT_PHONE_NUM = "연락처 추가 및 변경";
	public static String STR_REFRESH_NICKNAME = "최신 닉네임으로 갱신";

	//Dialog
	public static String STR_PHONEBOOK = "전화번호부";
	public static String STR_SEARCH = "검색";
	public static String STR_ADD_NEW = "추가";
	public static String STR_EDIT = "수정";
	public static String STR_DELETE = "삭제";
	public static String STR_NAME = "이름";
	public static String STR_OFFICE = "사무실";
	public static String STR_OK = "확인";
	public static String STR_CANCEL = "취소";

	//ToolBar
	public static String STR_CLICK_TO_CALL = "빠른 전화 걸기";
	public static String STR_ANSWER_OR_DROP = "전화 받기/끊기";

	public static String STR_NOTE = "알림";

	public static String STR_CONTACT_EXISTED = "동일 이름과 동일 번호가 주소록에 이미 존재합니다.";
	public static String STR_CONTACT_MAX_EXCEED = "최대 저장할 수 있는 주소록 개수가 초과되었습니다.";
	public static String STR_NO_REGISTED_NUM = "선택된 사용자는 등록된 전화번호가 없습니다. 전화번호를 등록하세요.";
	public static String STR_ADD_NEW_CONTACT = "연락처 추가";
	public static String STR_EDIT_CONTACT = "연락처 변경";
	public static String STR_MANDATORY_NAME = "이름은 반드시 입력되어야합니다.";
	public static String STR_MANDATORY_NUMBER = "적어도 하나의 전화번호가 입력되어야합니다.";
	public static String STR_NO_SELECTED_MEMBER = "사용자를 선택 후 입력이 가능합니다.";
	public static String STR_NO_USERID = "사용자의 ID가 없습니다. Sametime 사용자가 맞는지 확인하세요.";
	public static String STR_NO_SELECTED_ITEM = "선택된 연락처가 없습니다. 선택 후 이 기능을 사용할 수 있습니다.";
	public static String STR_DELETE_CONFIRM = "선택된 연락처를 삭제하시겠습니까?";
					
	public static String STR_RUN_PHONTAGE = "Phontage 실행하기";
	public static String STR_DO_U_RUN_PHONTAGE = "Phontage를 먼저 실행해야 이 기능을 사용할 수 있습니다. Phontage를 실행하시겠습니까?";


	/**
	 * Assigns English text to every non-final String field in this class. strNationCode is never
	 * read, so any argument, including null, gives the same result, and repeated calls change
	 * nothing further. Nothing here restores the Korean text.
	 */
	static public void changeLanguage(String strNationCode)
	{
		//Main String
		STR_CALL_TO = "Call To";
		// These three stay empty, exactly as the Korean defaults are.
		STR_OFFICE_TEL = "";
		STR_CELL_TEL = "";
		STR_HOME_TEL = "";
		// Placeholder and separator match the Korean values but are reassigned anyway. This keeps
		// the method a complete list of the mutable fields.
		STR_NUM_EMPTY = "---";
		STR_SEPERATE = " : ";
		STR_OFFICE_TEL_C = "Office Num.";
		STR_CELL_TEL_C = "Mobile Num.";
		STR_HOME_TEL_C = "Home Num.";
		STR_TRANS_TO = "Transfer To";

		//Partner : Tooltip, groupname
		STR_EDIT_PHONE_NUM = "Add or Edit Contact";
		STR_REFRESH_NICKNAME = "Refresh Nickname";

		//Dialog
		STR_PHONEBOOK = "Phonebook";
		STR_SEARCH = "Search";
		STR_ADD_NEW = "Add";
		STR_EDIT = "Edit";
		STR_DELETE = "Delete";
		STR_NAME = "Name";
		STR_OFFICE = "Office";
		STR_OK = "OK";
		STR_CANCEL = "Cancel";

		//ToolBar
		STR_CLICK_TO_CALL = "Click-to-call";
		STR_ANSWER_OR_DROP = "Answer/Drop";
		
		STR_NOTE = "Note";

		STR_CONTACT_EXISTED = "The same contact is already existed!!";
		// Repeats the MAX_CONTACT value as text, so the two must be kept in step.
		STR_CONTACT_MAX_EXCEED = "Total number of contact will not exceed 1000.";
		STR_NO_REGISTED_NUM = "There is no registered number for this user. Please register phone number first.";
		STR_ADD_NEW_CONTACT = "Add New Contact";
		STR_EDIT_CONTACT = "Edit Contact";
		STR_MANDATORY_NAME = "Name should be required.";
		STR_MANDATORY_NUMBER = "There should be at least a phone number";
		STR_NO_SELECTED_MEMBER = "No Selected Member";
		STR_NO_USERID = "No User ID";
		STR_NO_SELECTED_ITEM = "Please select a contact.";
		STR_DELETE_CONFIRM = "Do you want to delete the contact?";
						
		STR_RUN_PHONTAGE = "Run Phontage";
		STR_DO_U_RUN_PHONTAGE = "Phontage should be run before using this function. Do you want to run Phontage?";
	}
}
