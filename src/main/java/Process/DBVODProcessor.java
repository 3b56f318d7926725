/*
 * Reads every row from the SQLite database at the given path through DBVODDB, then finalizes that
 * object and returns the list.
 */
package Process;

import Bean.DBVODBean;

import DB.DBVODDB;

import java.util.ArrayList;

public class DBVODProcessor {
    public ArrayList<DBVODBean> getValueDB(String url) {
        ArrayList<DBVODBean> aldvb = null;
        DBVODDB dbVODD = new DBVODDB(url);
        if (dbVODD != null) {
            aldvb = dbVODD.getAllDataSQLite(dbVODD.getConnSQLite());
        }
        dbVODD.finalize();
        return aldvb;
    }
}
