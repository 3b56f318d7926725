/*
 * Reads songs with a positive play count from a SQLite connection into beans ordered by song ID,
 * reporting any failure through Message and the shared status flag.
 */
package DB;

import Bean.DBVODBean;

import Global.Message;
import Global.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class DBVODDB extends DB_2 {

	public DBVODDB(String path) {
		super(path);
	}

	public DBVODDB() {
		super();
	}

	public ArrayList<DBVODBean> getAllDataSQLite(Connection Conn){
		ArrayList<DBVODBean> aldvb = new ArrayList<DBVODBean>();
		DBVODBean dvb = null;
		
		String sql = "SELECT song_id, sing_number FROM song WHERE sing_number > 0 ORDER BY song_id";
		try(PreparedStatement preparedStatement = Conn.prepareStatement(sql);
				ResultSet rs = preparedStatement.executeQuery()){
			while(rs.next()){
				dvb = new DBVODBean();
				dvb.setSongID(rs.getString("song_id"));
				// getInt would also give 0 for SQL NULL; the getString check makes that case
				// explicit.
				if (rs.getString("sing_number") == null){
					dvb.setSingNumber(0);
				} else {
					dvb.setSingNumber(rs.getInt("sing_number"));
				}
				aldvb.add(dvb);
			}
		}catch(SQLException | NullPointerException ex){
			Message.addMessage(new Object(){}.getClass().getEnclosingMethod().getName() + ":\n" + 
					ex.getMessage() + "\nGagal mengambil data tophits.");
			Utilities.statusProcess = false;
		}
		return aldvb;
	}
	
}
