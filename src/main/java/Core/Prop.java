/*
 * Static holders shared across the program: a server array plus result lists for spreadsheet rows
 * and song records, all mutable by any caller.
 */
package Core;

import Bean.DBVODBean;

import java.util.ArrayList;

public class Prop {

	static String[] server = null;
	
	public static ArrayList<ArrayList<String>> resultExcel = new ArrayList<ArrayList<String>>();
	public static ArrayList<DBVODBean> resultPDF = new ArrayList<DBVODBean>();
	
	public static String[] getServer() {
		return server;
	}
	public static void setServer(String[] server) {
		Prop.server = server;
	}

}
