/*
 * Moves karaoke hit data between shared SQLite databases, encrypted spreadsheets and a central
 * table. On export, getDataTopHits fills the static lists Prop.resultExcel and Prop.resultPDF,
 * which createFileExcel (through createFileEnc) and createFilePDF then write out, so it must run
 * first. On import, decriptionFile turns each .enc file into a .xls file and moves the originals
 * to a backup folder; readFileExcel then loads each .xls through DeleteDB, insertIntoDB and
 * insertVersion. The two updateDB overloads open each server's ktv8.0.db and call DB_2.updateDB
 * with that server's own label first and its peers after it.
 */
package Process;

import Bean.DBVODBean;
import Bean.filePropertiesBean;

import Core.Prop;

import DB.DBVODDB;
import DB.DB_2;

import Global.Constants;
import Global.CryptoException;
import Global.CryptoUtils;
import Global.GenerateInvoice;
import Global.Message;
import Global.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Processor {

    /**
     * Rebuilds both shared result lists from the database at //server/ktv8/ktv8.0.db. Each
     * spreadsheet row is [songID, singNumber as text, server], which matches the ID, Jumlah and
     * Loc header in createFileExcel.
     */
    public void getDataTopHits(String server) {
        ArrayList<DBVODBean> aldvb;
        // The lists are replaced before the read, so a failed or empty read leaves them empty
        // rather than holding an earlier server's rows.
        Prop.resultExcel = new ArrayList();
        Prop.resultPDF = new ArrayList();
        ArrayList<String> tmp;
        DBVODProcessor dbVODp = new DBVODProcessor();
        aldvb = dbVODp.getValueDB("//"+server+"/ktv8/ktv8.0.db");
        if (aldvb != null && aldvb.size() > 0) {
            for (int j = 0; j < aldvb.size(); j++) {
                // The location is stamped first so that getLoc below returns the server, and the
                // bean added to resultPDF carries it as well.
                aldvb.get(j).setLoc(server);
                tmp = new ArrayList();
                tmp.add(aldvb.get(j).getSongID());
                tmp.add(String.valueOf(aldvb.get(j).getSingNumber()));
                tmp.add(aldvb.get(j).getLoc());

                Prop.resultExcel.add(tmp);
                Prop.resultPDF.add(aldvb.get(j));
            }
        }
    }

    /**
     * Only files ending in .enc or .pdf are handled; any other listed file is logged and left in
     * place. Example: a path "D/A.enc" gives name "D/A", is decrypted to "D/A.xls", and the source
     * is moved to "c:/Lagu/Backup/A.encpp".
     */
    public void decriptionFile() {
        String name = "";
        ArrayList<String> file;
        File f = null;

        file = Utilities.getListFile();
        if (file.size() > 0) {
            for (int i = 0; i < file.size(); i++) {
                try {
                    Utilities.Log("Proses Upload - 1. Decription files", "c:/Lagu/" + Constants.fileNameLog);
                    // The name keeps everything before the last dot, so the decrypted copy sits
                    // next to the source. A path with no dot makes substring(0, -1) throw, and the
                    // catch below does not cover that exception.
                    name = file.get(i).substring(0, file.get(i).lastIndexOf("."));
                    f = new File(file.get(i));
                    if (f.getName().substring(f.getName().lastIndexOf(".") + 1).equalsIgnoreCase("enc")) {
                        CryptoUtils.decrypt("YOUR_ENCRYPTION_KEY", new File(file.get(i)), new File(name + ".xls"));
                        Utilities.Log("Proses Upload - 2. Move file to folder backup", "c:/Lagu/" + Constants.fileNameLog);
                        if (f.getName().substring(f.getName().lastIndexOf(".") + 1).equalsIgnoreCase("enc")) {
                            // The move happens only after decrypt returns, so a CryptoException
                            // leaves the .enc file where it is for the next run. REPLACE_EXISTING
                            // lets a repeated name overwrite the older backup.
                            Files.move(f.toPath(), (new File("c:/Lagu/Backup/" + f.getName() + "pp")).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else {
                        Utilities.Log("Proses Upload - 2. Move file to folder backup", "c:/Lagu/" + Constants.fileNameLog);
                        if (f.getName().substring(f.getName().lastIndexOf(".") + 1).equalsIgnoreCase("pdf")) {
                            Files.move(f.toPath(), (new File("c:/Lagu/Backup/" + f.getName())).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } catch (CryptoException | IOException ex) {
                    // The method name is taken from an anonymous class's enclosing method. The
                    // loop then goes on with the next file, so one bad file does not stop the
                    // batch.
                    Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal dekripsi file.");
                }
            }
        }
    }

    /**
     * Expects the .xls files that decriptionFile leaves in the listed folder. For each one, the
     * outlet, version and file name from getPropertiesFile key the rows, and Utilities.baca(f, 1)
     * supplies the data. Old rows with the same key are deleted before the new ones are inserted,
     * so re-importing a file replaces its rows instead of duplicating them.
     */
    public void readFileExcel() {
        ArrayList<String> file;
        File f = null;
        filePropertiesBean fpb = null;
        ArrayList<ArrayList<String>> data;

        file = Utilities.getListFile();
        if (file.size() > 0) {
            for (int i = 0; i < file.size(); i++) {
                f = new File(file.get(i));
                if (f.getName().substring(f.getName().lastIndexOf(".") + 1).equalsIgnoreCase("xls")) {
                    try {
                        fpb = Utilities.getPropertiesFile(f);
                        Utilities.Log("Proses Upload - 3. Get Data", "c:/Lagu/" + Constants.fileNameLog);
                        data = Utilities.baca(f, 1);

                        // An empty sheet touches nothing and keeps the file.
                        if (data.size() > 0) {
                            Utilities.Log("Proses Upload - 4. Delete database", "c:/Lagu/" + Constants.fileNameLog);
                            // The file is deleted only when both the delete and the insert
                            // succeed, so any failure leaves the .xls file to be retried.
                            if (DeleteDB(fpb.getOutletID(), fpb.getVersion(), fpb.getFileName())) {
                                Utilities.Log("Proses Upload - 5. Insert into database", "c:/Lagu/" + Constants.fileNameLog);
                                if (insertIntoDB(fpb.getOutletID(), fpb.getVersion(), fpb.getFileName(), data)) {
                                    Utilities.Log("Proses Upload - 6. Delete file", "c:/Lagu/" + Constants.fileNameLog);
                                    Files.delete(f.toPath());
                                    // The result of insertVersion is ignored and the file is
                                    // already gone by then, so its failure shows only in Message.
                                    insertVersion(fpb.getOutletID());
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal baca file.");
                    }
                }
            }
        }
    }

    /**
     * Builds a single multi-row INSERT with no column list, so each data row must supply exactly
     * the table's columns after the three key fields. Example: key "O1", "V", "F" and data
     * [["a","b"],["c","d"]] give ('O1', 'V', 'F', 'a', 'b'), ('O1', 'V', 'F', 'c', 'd').
     */
    public boolean insertIntoDB(String OutletID, String versi, String fileName, ArrayList<ArrayList<String>> data) {
        boolean ret = true;
        DBVODDB dbV = new DBVODDB();
        String tmp = "";

        for (int i = 0; i < data.size(); i++) {
            // Quotes in the key fields are doubled, so they are stored unchanged.
            tmp += "('" + OutletID.replace("'", "''") + "', '" + versi.replace("'", "''") + "', '" + fileName.replace("'", "''") + "', ";

            for (int j = 0; j < data.get(i).size(); j++) {
                // Quotes in cell values become backticks rather than being doubled, so the stored
                // text differs from the sheet wherever a cell held an apostrophe.
                tmp += "'" + data.get(i).get(j).replaceAll("'", "`") + "'";
                if (j < data.get(i).size() - 1) {
                    tmp += ", ";
                }
            }
            tmp += ")";

            if (i < data.size() - 1) {
                tmp += ", ";
            }
        }

        // Empty data leaves tmp empty, so no query runs and the method returns true.
        if (!tmp.isEmpty()) {
            if (dbV.CustomQuery("INSERT INTO hp_TopHits_Value values " + tmp)) {
                ret = true;
            } else {
                Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + "\nProses memasukkan data, gagal.\nSilahkan cek data baku / koneksi yang digunakan.");
                ret = false;
            }
        }
        // finalize runs on both the success and failure paths.
        dbV.finalize();

        return ret;
    }

    /**
     * Removes only the rows whose outlet, version and file name all match. Quotes are doubled, the
     * same way insertIntoDB writes the key fields, so the keys it inserted match here. It returns
     * the result of CustomQuery and uses the same failure message as the insert methods.
     */
    public boolean DeleteDB(String OutletID, String versi, String fileName) {
        boolean ret = true;

        DBVODDB dbV = new DBVODDB();

        if (dbV.CustomQuery("DELETE FROM hp_TopHits_Value"
                + " WHERE hp_TopHits_Value.OutletID = '" + OutletID.replace("'", "''") + "'"
                + " AND hp_TopHits_Value.Versi = '" + versi.replace("'", "''") + "'"
                + " AND hp_TopHits_Value.FileName = '" + fileName.replace("'", "''") + "'")) {
            ret = true;
        } else {
            Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + "\nProses memasukkan data, gagal.\nSilahkan cek data baku / koneksi yang digunakan.");
            ret = false;
        }

        dbV.finalize();

        return ret;
    }

    /**
     * Adds one row with the outlet, a fixed version label and today's date as yyyy-MM-dd in the
     * default time zone. Nothing checks for an existing row, so every successful import adds
     * another one.
     */
    public boolean insertVersion(String OutletID) {
        Date date = new Date();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);

        boolean ret = true;
        DBVODDB dbV = new DBVODDB();

        if (dbV.CustomQuery("INSERT INTO hp_TopHits_Version"
                + " (hp_TopHits_Version.OutletID"
                + ", hp_TopHits_Version.Version"
                + ", hp_TopHits_Version.Date"
                + ") values ('" + OutletID.replace("'", "''") + "', 'PUL_V2018.03', '" + dateStr + "')")) {
            ret = true;
        } else {
            Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + "\nProses memasukkan data, gagal.\nSilahkan cek data baku / koneksi yang digunakan.");
            ret = false;
        }

        dbV.finalize();

        return ret;
    }

    /**
     * Writes Prop.resultExcel under a three-column header and then encrypts the result, so
     * getDataTopHits must have filled the list beforehand.
     */
    public void createFileExcel(String filename) {
        ArrayList<String> Field = new ArrayList();

        Field.add("ID");
        Field.add("Jumlah");
        Field.add("Loc");

        Utilities.writeDataToExcelFile(filename, Field, Prop.resultExcel, 1);

        // createFileEnc reads filename + ".xls", so the workbook written above must end up at that
        // path.
        createFileEnc(filename);
    }

    /**
     * filename is used both as a path for the plain .xls and as a name inside c:/Lagu/Data, so a
     * bare name keeps both uses consistent.
     */
    public void createFileEnc(String filename) {
        try {
            CryptoUtils.encrypt("YOUR_ENCRYPTION_KEY", new File(filename + ".xls"), new File("c:/Lagu/Data/" + filename + ".enc"));
            // The plain workbook is deleted only after encrypt returns; if encryption fails, it
            // stays on disk and the error goes to Message.
            Files.delete((new File(filename + ".xls")).toPath());
        } catch (CryptoException | IOException ex) {
            Message.addMessage(new Object() {}.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal enkripsi file.");
        }
    }

    public void createFilePDF(String server, String filename) {
        GenerateInvoice pdf = new GenerateInvoice();
        // Uses Prop.resultPDF, so getDataTopHits must have run for the same server first.
        pdf.createPDF(server, "c:/Lagu/Data/" + filename + ".pdf", Prop.resultPDF);
    }

    public void updateDB(String[] serverNormal, String newDB) {
        String tmp1 = "";
        String tmp2 = "";
        String tmp3 = "";
        String tmp4 = "";
        DB_2 db = null;

        switch (serverNormal.length) {
            case 1:
                tmp1 = serverNormal[0].split("/")[0];
                if (Utilities.validateIP(tmp1)) {
                    tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
                }

                Utilities.Log("Proses Update Normal 1 : " + tmp1, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[0] + "/ktv8/ktv8.0.db");

                // a single server is paired with SERVER11, or with SERVER13 when it is SERVER11 itself
                if (tmp1.equalsIgnoreCase("SERVER11")) {
                    db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp1, "\\\\SERVER13", "", "");
                } else {
                    db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp1, "\\\\SERVER11", "", "");
                }
                break;
            // With two servers, each database gets itself first and the other second, and the last
            // two slots are left empty.
            case 2:
                tmp1 = serverNormal[0].split("/")[0];
                if (Utilities.validateIP(tmp1)) {
                    tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
                }

                tmp2 = serverNormal[1].split("/")[0];
                if (Utilities.validateIP(tmp2)) {
                    tmp2 = "SERVER" + tmp2.split("\\.")[tmp2.split("\\.").length - 1];
                }

                Utilities.Log("Proses Update Normal 1 : " + tmp1, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[0] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp1, "\\\\" + tmp2, "", "");

                Utilities.Log("Proses Update Normal 2 : " + tmp2, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[1] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp2, "\\\\" + tmp1, "", "");

                break;
            // The peers are rotated: A gets (A, B, C), B gets (B, C, A) and C gets (C, A, B).
            case 3:
                tmp1 = serverNormal[0].split("/")[0];
                if (Utilities.validateIP(tmp1)) {
                    tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
                }

                tmp2 = serverNormal[1].split("/")[0];
                if (Utilities.validateIP(tmp2)) {
                    tmp2 = "SERVER" + tmp2.split("\\.")[tmp2.split("\\.").length - 1];
                }

                tmp3 = serverNormal[2].split("/")[0];
                if (Utilities.validateIP(tmp3)) {
                    tmp3 = "SERVER" + tmp3.split("\\.")[tmp3.split("\\.").length - 1];
                }

                Utilities.Log("Proses Update Normal 1 : " + tmp1, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[0] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp1, "\\\\" + tmp2, "\\\\" + tmp3, "");

                Utilities.Log("Proses Update Normal 2 : " + tmp2, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[1] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp2, "\\\\" + tmp3, "\\\\" + tmp1, "");

                Utilities.Log("Proses Update Normal 3 : " + tmp3, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[2] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp3, "\\\\" + tmp1, "\\\\" + tmp2, "");

                break;
            // This is the same rotation over four slots, so each server sees every peer in a fixed
            // cyclic order that starts with itself.
            case 4:
                tmp1 = serverNormal[0].split("/")[0];
                if (Utilities.validateIP(tmp1)) {
                    tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
                }

                tmp2 = serverNormal[1].split("/")[0];
                if (Utilities.validateIP(tmp2)) {
                    tmp2 = "SERVER" + tmp2.split("\\.")[tmp2.split("\\.").length - 1];
                }

                tmp3 = serverNormal[2].split("/")[0];
                if (Utilities.validateIP(tmp3)) {
                    tmp3 = "SERVER" + tmp3.split("\\.")[tmp3.split("\\.").length - 1];
                }

                tmp4 = serverNormal[3].split("/")[0];
                if (Utilities.validateIP(tmp4)) {
                    tmp4 = "SERVER" + tmp4.split("\\.")[tmp4.split("\\.").length - 1];
                }

                Utilities.Log("Proses Update Normal 1 : " + tmp1, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[0] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp1, "\\\\" + tmp2, "\\\\" + tmp3, "\\\\" + tmp4);

                Utilities.Log("Proses Update Normal 2 : " + tmp2, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[1] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp2, "\\\\" + tmp3, "\\\\" + tmp4, "\\\\" + tmp1);

                Utilities.Log("Proses Update Normal 3 : " + tmp3, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[2] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp3, "\\\\" + tmp4, "\\\\" + tmp1, "\\\\" + tmp2);

                Utilities.Log("Proses Update Normal 4 : " + tmp4, "c:/Lagu/" + Constants.fileNameLog);
                db = new DB_2("//" + serverNormal[3] + "/ktv8/ktv8.0.db");
                db.updateDB(db.getConnSQLite(), newDB, "\\\\" + tmp4, "\\\\" + tmp1, "\\\\" + tmp2, "\\\\" + tmp3);

                break;
            default:
                break;
        }

        // db is still null when no case matched, so the check avoids calling finalize on nothing.
        if (db != null) db.finalize();
    }

    /**
     * Updates only the server at index row, using the same cyclic order as the array overload:
     * entries from row to the end, then from 0 up to row. Example: with three servers and row 1,
     * the order is [1, 2, 0], then one empty slot. row must lie within allServer, or the lookup
     * below throws.
     */
    public void updateDB(int row, String[] allServer, String newDB) {
        String tmp1 = "";
        DB_2 db = null;
        ArrayList<String> alltmp = new ArrayList();

        for (int i = row; i < allServer.length; i++) {
            tmp1 = allServer[i].split("/")[0];
            if (Utilities.validateIP(tmp1)) {
                tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
            }
            // An empty host stays "" without the backslash prefix, so it reads as an unused slot.
            if (!tmp1.isEmpty()) {
                tmp1 = "\\\\" + tmp1;
            }
            alltmp.add(tmp1);
        }

        for (int i = 0; i < row; i++) {
            tmp1 = allServer[i].split("/")[0];
            if (Utilities.validateIP(tmp1)) {
                tmp1 = "SERVER" + tmp1.split("\\.")[tmp1.split("\\.").length - 1];
            }
            if (!tmp1.isEmpty()) {
                tmp1 = "\\\\" + tmp1;
            }
            alltmp.add(tmp1);
        }

        // pad to the four server slots expected by updateDB
        int tmpRow = alltmp.size();
        // With more than four servers, only the first four labels in the rotated list reach
        // DB_2.updateDB.
        if (alltmp.size() < 4) {
            for (int i = 0; i < 4 - tmpRow; i++) {
                alltmp.add("");
            }
        }

        db = new DB_2("//" + allServer[row] + "/ktv8/ktv8.0.db");
        db.updateDB(db.getConnSQLite(), newDB, alltmp.get(0), alltmp.get(1), alltmp.get(2), alltmp.get(3));

        db.finalize();
    }
}
