/*
 * Wraps database access: one constructor opens a SQLite connection to a file path, the other opens
 * a session and then a MySQL connection. updateDB rebuilds a top-song table on a caller-given
 * connection and then replaces the song and singer tables from another database file; CustomQuery
 * runs a statement on the MySQL connection. Errors are reported through Message, and updateDB also
 * clears Utilities.statusProcess. finalize closes whatever was opened.
 */
package DB;

import Global.Constants;
import Global.Message;
import Global.Utilities;

import com.jcraft.jsch.Session;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DB_2 {

	/**
	 * Set only by the path constructor, while the other two fields are set only by the no-argument
	 * one, so an instance normally holds one kind of connection.
	 */
	Connection ConnSQLite = null;
	Connection ConnMySQL = null;
	Session session = null;
	
	public DB_2(String path) {
		ConnSQLite = Utilities.connectedSQLite(path);
	}
	
	public DB_2() {
		session = Utilities.connectedSession();
		ConnMySQL = Utilities.connectedMySQL();
	}
	
	public Connection getConnSQLite(){
		return ConnSQLite;
	}
	
	/**
	 * Conn is the caller's connection, not ConnSQLite; newDB is the file attached under the name
	 * newDB, and path1 to path4 are written into every SONG row.
	 */
	public void updateDB(Connection Conn, String newDB, String path1, String path2, String path3, String path4){
		
		// Any failing statement jumps to the catch and skips the rest; no transaction is opened
		// here, so steps already run stay in effect.
		try{
			String query = "";
			// The old top list is cleared first; the nine inserts below then take up to 30 rows
			// per leading song-ID digit 1 to 9, highest SING_NUMBER first, so at most 270 rows.
			Conn.prepareStatement("DELETE FROM " + Constants.TOP_SONG).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '1%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '2%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '3%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '4%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '5%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '6%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '7%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '8%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			query = "INSERT INTO " + Constants.TOP_SONG + " SELECT * FROM " + Constants.SONG +
					" WHERE " + Constants.SONG_SONGID + " LIKE '9%' GROUP BY " + Constants.SONG_SONGID + " " +
					"ORDER BY SING_NUMBER DESC LIMIT 30 ";
			Conn.prepareStatement(query).execute();
			// The top list above is built from SONG before SONG is dropped and replaced here, so
			// it reflects the old play counts.
			PreparedStatement attach = Conn.prepareStatement("ATTACH DATABASE ? AS  newDB");
			attach.setString(1, newDB);
			attach.execute();
			Conn.prepareStatement("DROP TABLE IF EXISTS MAIN.SONG").execute();
			Conn.prepareStatement("CREATE TABLE MAIN.SONG AS SELECT * FROM newDB.SONG").execute();
			Conn.prepareStatement("DROP TABLE IF EXISTS MAIN.SINGER").execute();
			Conn.prepareStatement("CREATE TABLE MAIN.SINGER AS SELECT * FROM newDB.SINGER").execute();
			PreparedStatement update = Conn.prepareStatement("UPDATE MAIN.SONG SET SERVER_PATH1 = ?, "
					+ "SERVER_PATH2 = ?, "
					+ "SERVER_PATH3 = ?, "
					+ "SERVER_PATH4 = ?");
			update.setString(1, path1);
			update.setString(2, path2);
			update.setString(3, path3);
			update.setString(4, path4);
			update.execute();
		}catch(SQLException ex){
			Message.addMessage(new Object(){}.getClass().getEnclosingMethod().getName() + ":\n" + 
					ex.getMessage() + "\nGagal proses update database " + path1 + ".");
			Utilities.statusProcess = false;
		}
	}
	
	/**
	 * Needs ConnMySQL from the no-argument constructor; on an instance built with a path it is
	 * null, the resulting exception is caught and false is returned. Unlike updateDB it leaves
	 * statusProcess unchanged.
	 */
	public boolean CustomQuery(String query) {
		try (PreparedStatement preparedStmt = ConnMySQL.prepareStatement(query)) {
			preparedStmt.execute();
		} catch (Exception e) {
			Message.addMessage(new Object(){}.getClass().getEnclosingMethod().getName() + ":\n" + 
			e.getMessage());
			return false;
		}
		return true;
	}
	
	@Override
	public void finalize(){
		try {
			if (ConnSQLite != null) ConnSQLite.close();
			// Only SQLException is caught; a failure closing one resource skips those after it.
			if (ConnMySQL != null) if (!ConnMySQL.isClosed()) ConnMySQL.close();
			if (session != null) if (session.isConnected()) session.disconnect();
		} catch (SQLException ex) {
			Message.addMessage(new Object(){}.getClass().getEnclosingMethod().getName() + ":\n" + 
			ex.getMessage());
		}
	}

}
