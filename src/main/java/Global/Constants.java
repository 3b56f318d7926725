/*
 * Shared settings: database file paths, table and column names used in SQL, working folders,
 * connection settings for remote hosts and property key names.
 */
package Global;

public class Constants {
	
	public static final String database = "/ktv8.0.db";
	/**
	 * Builds on database, giving /ktv8/ktv8.0.db.
	 */
	public static final String addUrl = "/ktv8" + database;
	public static final String key = "KEY_PLACEHOLDER";
	
	/**
	 * Spliced directly into SQL text in DB_2.updateDB, so they must be valid identifiers.
	 */
	public static final String TOP_SONG = "TOP_SONG";
	public static final String SONG = "SONG";
	public static final String SONG_SONGID = "SONG_ID";
	public static final String SONG_SINGNUMBER = "SING_NUMBER";
	
	/**
	 * Main creates these in this order; driver1 comes first as the parent of the other two, and it
	 * holds the log file.
	 */
	public static final String driver1 = "c:/Lagu";
	public static final String driver2 = "c:/Lagu/Data";
	public static final String driver3 = "c:/Lagu/Backup";
	
	public static final int lport = 8913; // Local 
	public static final String rhost = "localhost";
	public static final String host = "203.0.113.10";
	public static final int rport = 8913; // Remote
	public static final String user = "app_user"; 
	public static final String password = "PASSWORD_PLACEHOLDER"; 
	public static final String dbuserName = "root";
	public static final String dbpassword = "DB_PASSWORD_PLACEHOLDER";
	public static final String dbName = "venue_db";

	/**
	 * The only non-final field; Main sets it to the dated log name before it is used.
	 */
	public static String fileNameLog = null;
	public static final String defaultText = "SERVER_NAME/FOLDER_LAGU";
	
	public static final String SFTPHOST = "203.0.113.10";
	public static final int SFTPPORT = 22;
	public static final String SFTPUSER = "app_user";
	public static final String SFTPPASS = "PASSWORD_PLACEHOLDER";
	public static final String SFTPWORKINGDIR = "/home/app_user/TopHits/";
	
	public static final String hp_TopHits_Value = "hp_TopHits_Value";
	/**
	 * Keys are the prefix plus a suffix, e.g. hp_TopHits_Value.OutletID.
	 */
	public static final String hp_TopHits_Value_OutletID = hp_TopHits_Value + ".OutletID";
	public static final String hp_TopHits_Value_Versi = hp_TopHits_Value + ".Versi";
	public static final String hp_TopHits_Value_FileName = hp_TopHits_Value + ".FileName";
	
	public static final String hp_TopHits_Version = "hp_TopHits_Version";
	public static final String hp_TopHits_Version_OutletID = hp_TopHits_Version + ".OutletID";
	public static final String hp_TopHits_Version_Version = hp_TopHits_Version + ".Version";
	public static final String hp_TopHits_Version_Date = hp_TopHits_Version + ".Date";
	
}
