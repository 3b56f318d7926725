/*
 * Startup: creates the three working folders, names a dated log file, creates it and the
 * properties file, loads properties and opens the main window; each guarded step runs only if
 * every earlier guarded step succeeded.
 */
package Core;

import Global.Constants;
import Global.Utilities;

import UI.MainFrame;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

public class Main {

	static boolean status = true; 
	static JFrame frame = null;
	public static void main(String[] args){
		if (status) status = Utilities.createFolderDefault(Constants.driver1);
		if (status) status = Utilities.createFolderDefault(Constants.driver2);
		if (status) status = Utilities.createFolderDefault(Constants.driver3);
		
		// Set before anything logs, because Message.addMessage writes to this name, giving
		// Log_yyyy_MM_dd.txt for the current day.
		Constants.fileNameLog = "Log_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".txt";
		if (status) status = Utilities.createFile(Constants.driver1 + "/" + Constants.fileNameLog);
		if (status) status = Utilities.createFile("c:/Lagu/lagu.properties");
		Utilities.getProperty();
		if (status) new MainFrame().setVisible(true);
		
		
	}

}
