/*
 * Shows a modal SWT form for adding or editing one phonebook contact: a name, an office, and
 * office, cell and home numbers. The caller puts the starting values in the public string fields,
 * calls open, and reads the result code when it returns. On OK it also reads the edited values
 * back from those same fields. open builds the widgets, copies the fields into them through
 * setDlgInitWithCurrentInfo, and then runs its own event loop. The OK handler validates the input
 * before it writes the fields back and disposes the shell. The window position carries over to
 * later dialogs through static coordinates on PhontagePlugin.
 */
package com.ibm.lgnortel.phontage.extensionpoints;

import com.cloudgarden.resource.SWTResourceManager;

import java.util.Date;
import java.util.Random;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ContactDlg extends Dialog {
	/**
	 * One generator shared by every instance, so generateDBIndex draws successive values from the
	 * same random sequence.
	 */
	private static Random rn = new Random();
	
	// CONST.BTN_OK when confirmed with OK, CONST.BTN_CANCEL otherwise
	public double returnVal;
	
	/**
	 * Chooses the window title: the add-contact text when true and the edit-contact text when
	 * false. In the nine-argument constructor a true value also forces a fresh index.
	 */
	public boolean bNewContact;
	public String strName;
	public String strOffice;
	public String strOfficeNum;
	public String strCellNum;
	public String strHomeNum;
	/**
	 * A non-empty value locks the name field and moves the initial focus to the office field.
	 */
	public String strID;
	/**
	 * Key for the contact's record. The nine-argument constructor either keeps it or generates it,
	 * and nothing else in this class changes it.
	 */
	public String strDBIndex;
	
	private Shell dialogShell;
	private Label labelName;
	private Label labelOffice;
	private Label labelOfficeNum;
	private Label labelCellNum;
	private Label labelHomeNum;
	private Text textName;
	private Text textOffice;
	private Text textOfficeNum;
	private Text textCellNum;
	private Text textHomeNum;
	private Canvas canvasSeperator;
	private Button buttonOK;
	private Button buttonCancel;
	
	/**
	 * Every field starts as an empty string, so setDlgInitWithCurrentInfo can copy each one into a
	 * text box and call length on the ID.
	 */
	public ContactDlg(Shell parent)
	{
		super(parent);

		bNewContact = true;
		strName = "";
		strOffice = "";
		strOfficeNum = "";
		strCellNum = "";
		strHomeNum = "";
		strID = "";
		strDBIndex = "";
	}
	public ContactDlg(Shell parent, int styles) {
		super(parent, styles);
		
		bNewContact = true;
		strName = "";
		strOffice = "";
		strOfficeNum = "";
		strCellNum = "";
		strHomeNum = "";
		strID = "";
		strDBIndex = "";
	}

	/**
	 * For a new contact the index argument is ignored and a fresh key is generated. For an
	 * existing contact an empty index also gets a fresh key, and any other index is kept: bNew
	 * false with index "" gets a new key, while "DB7" stays "DB7".
	 */
	public ContactDlg(Shell parent, boolean bNew, String name, String office, String officeNum, String cellNum, String homeNum, String userID, String index) {
		super(parent);
		bNewContact = bNew;
		strName = name; 
		strOffice = office;
		strOfficeNum = officeNum;
		strCellNum = cellNum;
		strHomeNum = homeNum;
		strID = userID;
		if (bNewContact)
			strDBIndex = generateDBIndex();
		else
		{
			if (index.length() == 0)
				strDBIndex = generateDBIndex();
			else
				strDBIndex = index;
		}
	}
	
	/**
	 * Joins the prefix, the current time in milliseconds and a random int. The int can be
	 * negative, so a time of 1000 with a draw of -42 gives DB1000-42. Two calls in the same
	 * millisecond differ only through the random part.
	 */
	public static String generateDBIndex() {
		return "DB" + new Date().getTime() + rn.nextInt();
	}
	
	public double open() {
		try {
			// Set before anything else, so closing the window with its title-bar button, or an
			// exception while building it, still reports cancel.
			returnVal = CONST.BTN_CANCEL;
			Shell parent = getParent();
			dialogShell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			{
				SWTResourceManager.registerResourceUser(dialogShell);
			}
			FormLayout dialogShellLayout = new FormLayout();
			dialogShell.setLayout(dialogShellLayout);
			dialogShell.pack();
			dialogShell.layout();
			dialogShell.setSize(300, 210);
			// A value of -1 means no position has been saved yet, so the dialog is centred on the
			// display. For example, a 1920 by 1080 client area gives X = 960 - 150 = 810 and Y =
			// 540 - 105 = 435. The 300 and 210 here must match the setSize call above.
			if (PhontagePlugin.nContactLastX == -1)
			{
				Rectangle r = PlatformUI.getWorkbench().getDisplay().getClientArea();
				PhontagePlugin.nContactLastX = (r.width / 2) - 300/2;
				PhontagePlugin.nContactLastY = (r.height / 2) - 210/2;
			}
			dialogShell.setLocation(PhontagePlugin.nContactLastX, PhontagePlugin.nContactLastY);
			
			dialogShell.setImage(PhontagePlugin.IMG_CONTACTDLG_TITLE);
			dialogShell.setBackground(SWTResourceManager.getColor(255,255,255));
			labelName = new Label(dialogShell, SWT.NULL);
			labelName.setText(CONST.STR_NAME);
			FormData labelNameLData = new FormData();
			labelNameLData.width = 100;
			labelNameLData.height = 15;
			// A FormAttachment with numerator 0 over 1000 plus an offset pins the edge that many
			// pixels from the shell's left or top. Every widget here is placed this way, at fixed
			// pixel positions.
			labelNameLData.left =  new FormAttachment(0, 1000, 10);
			labelNameLData.top =  new FormAttachment(0, 1000, 10);
			labelName.setLayoutData(labelNameLData);
			labelName.setBackground(SWTResourceManager.getColor(255,255,255));
			
			textName = new Text(dialogShell, SWT.BORDER);
			// Caps typed input at 50 characters; every text field in this dialog uses the same
			// limit.
			textName.setTextLimit(50);
			// Placeholder only; setDlgInitWithCurrentInfo later replaces it with strName.
			textName.setText("");
			FormData textNameLData = new FormData();
			textNameLData.width = 160;
			textNameLData.height = 15;
			textNameLData.top =  new FormAttachment(0, 1000, 8);
			textNameLData.left =  new FormAttachment(0, 1000, 120);
			textName.setLayoutData(textNameLData);
			
			labelOffice = new Label(dialogShell, SWT.NULL);
			labelOffice.setText(CONST.STR_OFFICE);
			FormData labelOfficeLData = new FormData();
			labelOfficeLData.width = 100;
			labelOfficeLData.height = 15;
			labelOfficeLData.left =  new FormAttachment(0, 1000, 10);
			labelOfficeLData.top =  new FormAttachment(0, 1000, 35);
			labelOffice.setLayoutData(labelOfficeLData);
			labelOffice.setBackground(SWTResourceManager.getColor(255,255,255));
			
			textOffice = new Text(dialogShell, SWT.BORDER);
			textOffice.setTextLimit(50);
			textOffice.setText("");
			FormData textOfficeLData = new FormData();
			textOfficeLData.width = 160;
			textOfficeLData.height = 15;
			textOfficeLData.left =  new FormAttachment(0, 1000, 120);
			textOfficeLData.top =  new FormAttachment(0, 1000, 32);
			textOffice.setLayoutData(textOfficeLData);
			
			labelOfficeNum = new Label(dialogShell, SWT.NULL);
			labelOfficeNum.setText(CONST.STR_OFFICE_TEL_C);
			FormData labelOfficeNumLData = new FormData();
			labelOfficeNumLData.width = 100;
			labelOfficeNumLData.height = 15;
			labelOfficeNumLData.left =  new FormAttachment(0, 1000, 10);
			labelOfficeNumLData.top =  new FormAttachment(0, 1000, 60);
			labelOfficeNum.setLayoutData(labelOfficeNumLData);
			labelOfficeNum.setBackground(SWTResourceManager.getColor(255,255,255));
			
			textOfficeNum = new Text(dialogShell, SWT.BORDER);
			textOfficeNum.setTextLimit(50);
			textOfficeNum.setText("");
			FormData textOfficeNumLData = new FormData();
			textOfficeNumLData.width = 160;
			textOfficeNumLData.height = 15;
			textOfficeNumLData.left =  new FormAttachment(0, 1000, 120);
			textOfficeNumLData.top =  new FormAttachment(0, 1000, 58);
			textOfficeNum.setLayoutData(textOfficeNumLData);
			
			labelCellNum = new Label(dialogShell, SWT.NULL);
			labelCellNum.setText(CONST.STR_CELL_TEL_C);
			FormData labelCellNumLData = new FormData();
			labelCellNumLData.width = 100;
			labelCellNumLData.height = 15;
			labelCellNumLData.left =  new FormAttachment(0, 1000, 10);
			labelCellNumLData.top =  new FormAttachment(0, 1000, 85);
			labelCellNum.setLayoutData(labelCellNumLData);
			labelCellNum.setBackground(SWTResourceManager.getColor(255,255,255));

			textCellNum = new Text(dialogShell, SWT.BORDER);
			textCellNum.setTextLimit(50);
			textCellNum.setText("");
			FormData textCellNumLData = new FormData();
			textCellNumLData.width = 160;
			textCellNumLData.height = 15;
			textCellNumLData.left =  new FormAttachment(0, 1000, 120);
			textCellNumLData.top =  new FormAttachment(0, 1000, 83);
			textCellNum.setLayoutData(textCellNumLData);
			
			labelHomeNum = new Label(dialogShell, SWT.NULL);
			labelHomeNum.setText(CONST.STR_HOME_TEL_C);
			FormData labelHomeNumLData = new FormData();
			labelHomeNumLData.width = 100;
			labelHomeNumLData.height = 15;
			labelHomeNumLData.left =  new FormAttachment(0, 1000, 10);
			labelHomeNumLData.top =  new FormAttachment(0, 1000, 110);
			labelHomeNum.setLayoutData(labelHomeNumLData);
			labelHomeNum.setBackground(SWTResourceManager.getColor(255,255,255));
			
			textHomeNum = new Text(dialogShell, SWT.BORDER);
			textHomeNum.setTextLimit(50);
			textHomeNum.setText("");
			FormData textHomeNumLData = new FormData();
			textHomeNumLData.width = 160;
			textHomeNumLData.height = 15;
			textHomeNumLData.left =  new FormAttachment(0, 1000, 120);
			textHomeNumLData.top =  new FormAttachment(0, 1000, 108);
			textHomeNum.setLayoutData(textHomeNumLData);

			// An empty canvas of 270 by 1 pixels that serves as a horizontal line between the
			// fields and the buttons.
			canvasSeperator = new Canvas(dialogShell, SWT.NULL);
			FormData canvasSeperatorLData = new FormData();
			canvasSeperatorLData.width = 270;
			canvasSeperatorLData.height = 1;
			canvasSeperatorLData.left =  new FormAttachment(0, 1000, 16);
			canvasSeperatorLData.top =  new FormAttachment(0, 1000, 137);
			canvasSeperator.setLayoutData(canvasSeperatorLData);
			
			buttonOK = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			buttonOK.setText(CONST.STR_OK);
			FormData buttonOKLData = new FormData();
			buttonOKLData.width = 80;
			buttonOKLData.height = CONST.BTN_HEIGHT;
			buttonOKLData.left =  new FormAttachment(0, 1000, 120);
			buttonOKLData.top =  new FormAttachment(0, 1000, 150);
			buttonOK.setLayoutData(buttonOKLData);
			// Pressing Enter in the dialog triggers OK, so the same validation runs.
			dialogShell.setDefaultButton(buttonOK);
			buttonOK.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent evt)
				{
					String strText;
					
					strText = textName.getText();
					strText = strText.trim();
					// The name is checked after trimming, but the untrimmed text is what gets
					// stored below.
					if (strText.length() == 0)
					{
						MessageDialog.openInformation(null, CONST.STR_NOTE, CONST.STR_MANDATORY_NAME);
						return;
					}
					
					// at least one of the phone numbers must be filled in
					strText = textOfficeNum.getText();
					// Concatenating before trimming makes whitespace-only entries count as empty.
					// For example, "  ", "" and " " join to "   ", which trims to nothing and is
					// rejected, while one real character in any box passes.
					strText = strText + textCellNum.getText();
					strText = strText + textHomeNum.getText();
					strText = strText.trim();
					if (strText.length() == 0)
					{
						MessageDialog.openInformation(null, CONST.STR_NOTE, CONST.STR_MANDATORY_NUMBER);
						return;
					}

					// The fields are written back only after both checks pass. A rejected OK
					// therefore leaves the caller's values untouched and the dialog open.
					strName = textName.getText();
					strOffice = textOffice.getText();
					strOfficeNum = textOfficeNum.getText();
					strCellNum = textCellNum.getText();
					strHomeNum = textHomeNum.getText();
					returnVal = CONST.BTN_OK;
					// Saved so the next dialog opens where this one was. The location is read
					// before dispose because a disposed shell can no longer be queried.
					PhontagePlugin.nContactLastX = dialogShell.getLocation().x;
					PhontagePlugin.nContactLastY = dialogShell.getLocation().y;
					System.out.println("LAST X = " + PhontagePlugin.nContactLastX + " Y = " + PhontagePlugin.nContactLastY);
					dialogShell.dispose();
				}
			});

			buttonCancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
			buttonCancel.setText(CONST.STR_CANCEL);
			FormData buttonCancelLData = new FormData();
			buttonCancelLData.width = 80;
			buttonCancelLData.height = CONST.BTN_HEIGHT;
			buttonCancelLData.left =  new FormAttachment(0, 1000, 205);
			buttonCancelLData.top =  new FormAttachment(0, 1000, 150);
			buttonCancel.setLayoutData(buttonCancelLData);
			buttonCancel.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent evt)
				{
					// Reassigned here even though open already set it; the position is then saved
					// in the same way as on OK.
					returnVal = CONST.BTN_CANCEL;
					PhontagePlugin.nContactLastX = dialogShell.getLocation().x;
					PhontagePlugin.nContactLastY = dialogShell.getLocation().y;
					System.out.println("LAST X = " + PhontagePlugin.nContactLastX + " Y = " + PhontagePlugin.nContactLastY);
					dialogShell.dispose();
				}
			});

			// Tab order runs down the fields and then across the two buttons; the separator canvas
			// is left out.
			dialogShell.setTabList(new Control[] {textName, textOffice, textOfficeNum, textCellNum, textHomeNum, buttonOK, buttonCancel});
			
			// Must run after every text box exists, because it overwrites their placeholder text
			// and sets the focus.
			setDlgInitWithCurrentInfo(dialogShell);
			
			dialogShell.open();
			Display display = dialogShell.getDisplay();
			// Standard SWT modal loop: it blocks the caller until a button handler disposes the
			// shell, so returnVal and the string fields are final by the time open returns.
			while (!dialogShell.isDisposed()) {
				if(!display.readAndDispatch())
					display.sleep();
			}
			
		} catch (Exception e) {
				// Errors are only printed; the method still returns whatever returnVal held, which
				// is normally cancel.
				e.printStackTrace();
		}
		return returnVal;
	}
	/**
	 * Copies the public fields into the widgets and picks the title and focus. It relies on open
	 * having created all the text boxes first.
	 */
	private void setDlgInitWithCurrentInfo(Shell dialogShell)
	{
		if (bNewContact)
			dialogShell.setText(CONST.STR_ADD_NEW_CONTACT);
		else
			dialogShell.setText(CONST.STR_EDIT_CONTACT);
			
		textName.setText(strName);
		textOffice.setText(strOffice);
		textOfficeNum.setText(strOfficeNum);
		textCellNum.setText(strCellNum);
		textHomeNum.setText(strHomeNum);
		// contacts bound to a user id keep their name fixed
		if (strID.length() != 0)
		{
			textName.setEditable(false);
			textOffice.setFocus();
		}
		else
		{
			textName.setEditable(true);
			textName.setFocus();
		}
	
	}

}
