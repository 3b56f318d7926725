/*
 * Static helpers for the rest of the program: opening MySQL, SQLite and SSH connections, loading
 * and saving a properties file, appending timestamped log lines, reading spreadsheet rows with
 * jxl, writing a styled, protected XLS report with POI, and uploading local files over SFTP.
 * upload calls getListFile and then sendFile, which moves each uploaded .enc or .pdf file into a
 * backup folder. Failures are never thrown to callers: most methods queue a message through
 * Message.addMessage and clear the shared statusProcess flag, and the rest return null, false or
 * an empty list. getProperty must fill prop before writeProperty runs, because writeProperty
 * rewrites the whole file from prop.
 */
package Global;

import Bean.filePropertiesBean;

import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;

public class Utilities {

    /**
     * Loads the driver class by name and opens a connection to a database on a local port. On
     * failure it returns null, queues a message and clears statusProcess, so callers must check
     * for null before use.
     */
    public static java.sql.Connection connectedMySQL() {
        java.sql.Connection connection = null;
        String driverName = "com.mysql.jdbc.Driver";
        String db2Url = "jdbc:mysql://localhost:8913/happy_puppy";
        try {
            Class.forName(driverName);
            connection = java.sql.DriverManager.getConnection(db2Url, "root", "DB_PASSWORD");
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            // The anonymous subclass exists only so that getEnclosingMethod() can name the method
            // that failed at the start of the message, without writing the name out by hand.
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal terhubung ke database.");
            Utilities.statusProcess = false;
        }
        return connection;
    }

    /**
     * Opens an SSH session to the host in the "host" system property, or Constants.host when that
     * property is unset. It then forwards local port Constants.lport to
     * Constants.rhost:Constants.rport, which works only while the returned session stays
     * connected. The caller owns the session and must disconnect it.
     */
    public static com.jcraft.jsch.Session connectedSession() {
        com.jcraft.jsch.Session session = null;
        try {
            com.jcraft.jsch.JSch jsch = new com.jcraft.jsch.JSch();
            session = jsch.getSession("membership", System.getProperty("host", Constants.host), Constants.SFTPPORT);
            session.setPassword("SSH_PASSWORD");
            java.util.Properties config = new java.util.Properties();
            // With this setting, connect() goes ahead even when the server's key is not already in
            // a known-hosts list.
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            // The session must be connected before setPortForwardingL, because forwarding needs a
            // live session.
            session.connect();
            // Tunnel the local database port through the SSH session
            session.setPortForwardingL(Constants.lport, Constants.rhost, Constants.rport);
        } catch (Exception ex) {
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal terhubung ke session.");
            Utilities.statusProcess = false;
        }
        // If connect() threw, the returned session is non-null but not connected, because the
        // object was created before the failure.
        return session;
    }

    /**
     * Returns true when the directory already exists or mkdir was attempted. mkdir's own result is
     * ignored, so false comes only from a SecurityException. Only the last path element is
     * created, because mkdir does not create missing parents.
     */
    public static boolean createFolderDefault(String url) {
        boolean result = true;

        java.io.File theDir = new java.io.File(url);
        if (!theDir.exists()) {
            try {
                theDir.mkdir();
                result = true;
            } catch (SecurityException se) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null on any failure and, unlike connectedMySQL, queues no message and leaves
     * statusProcess untouched.
     */
    public static java.sql.Connection connectedSQLite(String path) {
        java.sql.Connection ConnSQLite = null;
        try {
            Class.forName("org.sqlite.JDBC");
            ConnSQLite = java.sql.DriverManager.getConnection("jdbc:sqlite:" + path);
        } catch (ClassNotFoundException | java.sql.SQLException ex) {
            ConnSQLite = null;
        }
        return ConnSQLite;
    }

    /**
     * True only for text that parses as an int: "42" and "-7" pass, while "12.5", " 7", "" and
     * "3000000000" (beyond the int range) all give false.
     */
    public static boolean checkConvertNumber(String val) {
        try {
            Integer.parseInt(val);
            return true;
        } catch (NumberFormatException ex) {
            return false;

        }
    }

    /**
     * Creates an empty file only when none exists, so an existing file keeps its contents. Returns
     * true in both cases, and false only when the writer cannot be opened, for example when the
     * parent folder is missing.
     */
    public static boolean createFile(String fileName) {
        boolean result = false;

        java.io.BufferedWriter output = null;
        java.io.File file = new java.io.File(fileName);

        if (!file.exists()) {
            try {
                output = new java.io.BufferedWriter(new java.io.FileWriter(file));
                result = true;
            } catch (java.io.IOException e) {
                result = false;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (java.io.IOException e) {
                    }
                }
            }
        } else {
            result = true;
        }

        return result;
    }
    
    /**
     * Opens the file in append mode on every call, so each call adds one line of the form
     * "yyyy_MM_dd HH:mm:ss.S : text". I/O errors are swallowed, so a failed log write never
     * interrupts the caller.
     */
    public static void Log(String text, String filename){
        try {
            java.io.BufferedWriter out = new java.io.BufferedWriter(new java.io.FileWriter(filename, true));            
            out.write(new java.text.SimpleDateFormat("yyyy_MM_dd HH:mm:ss.S").format(new java.util.Date()) + " : " + text);
            out.newLine();
            out.close();
        } catch (java.io.IOException e) {

        }        
    }
    
    /**
     * sendFile runs only when the folder holds at least one file, so an empty folder opens no SSH
     * connection. sendFile's boolean result is discarded here; failures surface only through
     * Message.
     */
    public static void upload(){        
        Log("Proses upload", "c:/Lagu/" + Constants.fileNameLog);
        java.util.ArrayList<String> file = getListFile();
        if(file.size()>0){            
            sendFile(file);
        }
    }
    
    /**
     * Splits the name on underscores: for "A12_3_x.enc" it gives fileName "A12_3_x", version "3"
     * and outletID "A12". The name needs a dot and at least one underscore, otherwise substring or
     * the index [1] throws.
     */
    public static filePropertiesBean getPropertiesFile(java.io.File f) {
        filePropertiesBean fpb = new filePropertiesBean();
        fpb.setFileName(f.getName().substring(0, f.getName().lastIndexOf(".")));
        fpb.setVersion(f.getName().split("_")[1]);
        fpb.setOutletID(f.getName().split("_")[0]);
        return fpb;
    }
    
    /**
     * Reads sheets 0 to sheet-1 and skips row 0 of each as a header. A row is kept only when every
     * cell within the sheet's column count is non-empty, so a single blank cell drops the whole
     * row. Any exception ends reading silently and returns the rows gathered so far.
     */
    public static java.util.ArrayList<java.util.ArrayList<String>> baca(java.io.File inpFile, int sheet) {
        java.util.ArrayList<java.util.ArrayList<String>> data = new java.util.ArrayList<>();
        Boolean status = true;
        try {
            jxl.Workbook w1 = jxl.Workbook.getWorkbook(inpFile);
            java.util.ArrayList<String> dt = null;
            jxl.Sheet s1 = null;
            for (int k = 0; k < sheet; k++) {
                s1 = w1.getSheet(k);
                for (int i = 1; i < s1.getRows(); i++) {
                    dt = new java.util.ArrayList<>();
                    // The flag is reset for each row, so one rejected row does not affect the
                    // next.
                    status = true;
                    for (int j = 0; j < s1.getColumns(); j++) {
                        if (s1.getCell(j, i).getContents().isEmpty()) {
                            status = false;
                        }
                        dt.add(j, s1.getCell(j, i).getContents());
                    }
                    if (status) {
                        data.add(dt);
                    }
                }
            }
        } catch (Exception e) {
        }
        return data;
    }
    
    /**
     * Returns only the regular files directly inside the folder, not subfolders. If the folder is
     * missing, listFiles gives null and the list comes back empty.
     */
    public static java.util.ArrayList<String> getListFile() {
        java.util.ArrayList<String> file = new java.util.ArrayList<>();        
        java.io.File folder = new java.io.File("c:/Lagu/Data");
        java.io.File[] listOfFiles = folder.listFiles();
        if (listOfFiles != null && listOfFiles.length > 0) {
            for (int i = 0; i < listOfFiles.length; i++) {
                if (listOfFiles[i].isFile()) {
                    file.add(listOfFiles[i].toString());
                }
            }
        }
        return file;
    }
    
    /**
     * Uses one SSH session and SFTP channel for every file. Each file is uploaded into the remote
     * folder under its own name and logged, then moved locally. Any exception stops the loop,
     * skips the remaining files and returns false.
     */
    public static boolean sendFile(java.util.ArrayList<String> file) {
        boolean result = true;
        com.jcraft.jsch.Session session = null;
        com.jcraft.jsch.Channel channel = null;
        com.jcraft.jsch.ChannelSftp channelSftp = null;
        java.io.File f = null;
        java.io.FileInputStream fis = null;
        try {
            com.jcraft.jsch.JSch jsch = new com.jcraft.jsch.JSch();
            session = jsch.getSession("membership", System.getProperty("host", Constants.host), Constants.SFTPPORT);
            session.setPassword("SSH_PASSWORD");
            java.util.Properties config = new java.util.Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            session.connect();
            channel = session.openChannel("sftp");
            channel.connect();
            channelSftp = (com.jcraft.jsch.ChannelSftp) channel;
            channelSftp.cd("/home/membership/TopHits/");
            for(int i=0;i<file.size();i++){
                f = new java.io.File(file.get(i));
                fis = new java.io.FileInputStream(f);
                channelSftp.put(fis, f.getName());
                Log("Upload file: " + file.get(i), "c:/Lagu/" + Constants.fileNameLog);
                // The stream is closed before the move so the file handle is released; on Windows
                // a file that is still open cannot be moved.
                fis.close();
                // The extension is the text after the last dot, compared without regard to case.
                // An .enc file is moved with "pp" appended (x.enc becomes x.encpp), a .pdf keeps
                // its name, and any other file stays in the Data folder and is sent again by the
                // next upload.
                if(f.getName().substring(f.getName().lastIndexOf(".")+1).equalsIgnoreCase("enc")){                    
                    java.nio.file.Files.move(f.toPath(), new java.io.File("c:/Lagu/Backup/" + f.getName() + "pp").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                
                if(f.getName().substring(f.getName().lastIndexOf(".")+1).equalsIgnoreCase("pdf")){                    
                    java.nio.file.Files.move(f.toPath(), new java.io.File("c:/Lagu/Backup/" + f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                
                Log("Move file: " + file.get(i), "c:/Lagu/" + Constants.fileNameLog);
            }
            channelSftp.disconnect();
            session.disconnect();
        } catch (Exception ex){
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal upload data ke server.");
            result = false;
        }
        return result;
    }
    
    /**
     * Writes the headers from Field in row 0, the data from row 1, and a total row, to fileName
     * plus ".xls". Sum is the number of leading columns merged under the "Total" label, and the
     * formula goes into column Sum.
     */
    public static void writeDataToExcelFile(String fileName, java.util.ArrayList<String> Field, java.util.ArrayList<java.util.ArrayList<String>> excelData, int Sum) {
        org.apache.poi.hssf.usermodel.HSSFWorkbook myWorkBook = new org.apache.poi.hssf.usermodel.HSSFWorkbook();
        int row = 0;

        org.apache.poi.hssf.usermodel.HSSFFont headerFont = myWorkBook.createFont();

        headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);

        org.apache.poi.hssf.usermodel.HSSFCellStyle styleTotal = myWorkBook.createCellStyle();

        styleTotal.setBorderBottom(CellStyle.BORDER_THIN);
        styleTotal.setBorderTop(CellStyle.BORDER_THIN);
        styleTotal.setBorderRight(CellStyle.BORDER_THIN);
        styleTotal.setBorderLeft(CellStyle.BORDER_THIN);
        styleTotal.setAlignment(CellStyle.ALIGN_CENTER);
        styleTotal.setFillForegroundColor(org.apache.poi.ss.usermodel.IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
        styleTotal.setFillPattern(CellStyle.SOLID_FOREGROUND);
        styleTotal.setFont(headerFont);

        org.apache.poi.hssf.usermodel.HSSFCellStyle styleTotalNumber = myWorkBook.createCellStyle();

        styleTotalNumber.setBorderBottom(CellStyle.BORDER_THIN);
        styleTotalNumber.setBorderTop(CellStyle.BORDER_THIN);
        styleTotalNumber.setBorderRight(CellStyle.BORDER_THIN);
        styleTotalNumber.setBorderLeft(CellStyle.BORDER_THIN);
        styleTotalNumber.setAlignment(CellStyle.ALIGN_CENTER);
        styleTotalNumber.setFillForegroundColor(org.apache.poi.ss.usermodel.IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
        styleTotalNumber.setFillPattern(CellStyle.SOLID_FOREGROUND);
        styleTotalNumber.setFont(headerFont);
        styleTotalNumber.setDataFormat(org.apache.poi.hssf.usermodel.HSSFDataFormat.getBuiltinFormat("#,##0"));

        org.apache.poi.hssf.usermodel.HSSFSheet mySheet = myWorkBook.createSheet("Lap1");
        org.apache.poi.hssf.usermodel.HSSFRow myRow = null;
        org.apache.poi.hssf.usermodel.HSSFCell myCell = null;

        //Create Header
        myRow = mySheet.createRow(row);

        for (int j = 0; j < Field.size(); j++) {
            myCell = myRow.createCell(j);
            myCell.setCellValue(Field.get(j));
            myCell.setCellStyle(styleTotal);
        }
        
        row++;

        for (int rowNum = 0; rowNum < excelData.size(); rowNum++) {
            myRow = mySheet.createRow(rowNum + row);
            for (int cellNum = 0; cellNum < excelData.get(rowNum).size(); cellNum++) {
                myCell = myRow.createCell(cellNum);
                // The first column is always written as text; later columns become numbers only
                // when checkConvertNumber accepts them.
                if (cellNum == 0) {
                    myCell.setCellValue(excelData.get(rowNum).get(cellNum));
                } else {
                    if (Utilities.checkConvertNumber(excelData.get(rowNum).get(cellNum))) {
                        myCell.setCellValue(Float.parseFloat(excelData.get(rowNum).get(cellNum)));
                    } else {
                        myCell.setCellValue(excelData.get(rowNum).get(cellNum));
                    }
                }
            }
        }
        
        // row is now 2, so the total row lands at index size+2, one blank row after the last data
        // row. For example, 3 data rows fill indices 1 to 3, index 4 is blank, and the total is at
        // index 5.
        row++;
        
        //Create Total
        if (excelData.size() > 0) {            
            myRow = mySheet.createRow(excelData.size() + row);
            mySheet.addMergedRegion(new org.apache.poi.ss.util.CellRangeAddress(myRow.getRowNum(), myRow.getRowNum(), 0, Sum-1));
            // Each cell in the merged range gets the label and the bordered style, so the border
            // covers the whole merged area.
            for (int k = 0; k < Sum; k++) {
                myCell = myRow.createCell(k);
                myCell.setCellValue("Total");
                myCell.setCellStyle(styleTotal);
            }                        
            myCell = myRow.createCell(Sum);
            myCell.setCellType(org.apache.poi.ss.usermodel.Cell.CELL_TYPE_FORMULA);
            // getRowNum is 0-based, so a total at index 5 (sheet row 6) gives "SUM(B2:B5)",
            // covering sheet rows 2 to 5. The formula always sums column B, whatever the value of
            // Sum.
            myCell.setCellFormula("SUM(B2:B"+ myRow.getRowNum() + ")");
            myCell.setCellStyle(styleTotalNumber);
        }
        
        try (FileOutputStream fileOut = new java.io.FileOutputStream(fileName + ".xls")) {
            // The password must be set before write() for HSSF to encrypt the output. It is kept
            // per thread and is not cleared here, so it stays in effect for later HSSF writes on
            // this thread. Write errors are swallowed.
            org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword("secret");
            myWorkBook.writeProtectWorkbook("tes","tes");
            myWorkBook.write(fileOut);
        } catch (Exception e) {
        }
    }    
    
    /**
     * The finally block decides the result: true whenever the file was opened, even if load then
     * failed, and false when opening failed. load adds to the keys already in prop rather than
     * clearing them first.
     */
    public static boolean getProperty() {
        boolean ret = false;
        java.io.InputStream input = null;
        try {
            input = new java.io.FileInputStream("c:/Lagu/lagu.properties");
            prop.load(input);
            ret = true;
        } catch (java.io.IOException ex) {
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal mendapatkan data properti.");
            Utilities.statusProcess = false;
            ret = false;
        } finally {
            if (input != null) {
                ret = true;
                try {
                    input.close();
                } catch (java.io.IOException e) {
                    Message.addMessage(new Object() {
                    }.getClass().getEnclosingMethod().getName() + ":\n" + e.getMessage() + "\nGagal mendapatkan data properti.");
                    Utilities.statusProcess = false;
                }
            } else {
                ret = false;
            }
        }

        return ret;
    }
    
    /**
     * Sets Kode in the shared prop, then overwrites the file with every entry prop holds, creating
     * the file if it is absent. Keys from the file survive only if getProperty loaded them first.
     */
    public static void writeProperty(String Kode) {
        java.io.File configFile = new java.io.File("c:/Lagu/lagu.properties");
        try {
            prop.setProperty("Kode", Kode);
            java.io.FileWriter writer = new java.io.FileWriter(configFile);
            prop.store(writer, "");
            writer.close();
        } catch (java.io.FileNotFoundException ex) {
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal ubah data properti.");
            Utilities.statusProcess = false;
        } catch (java.io.IOException ex) {
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName() + ":\n" + ex.getMessage() + "\nGagal ubah data properti.");
            Utilities.statusProcess = false;
        }
    }

    public static boolean validateIP(final String ip) {
        String PATTERN = "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}"
                + "(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$";

        return ip.matches(PATTERN);
    }
    
    /**
     * Shared between getProperty, which fills it, and writeProperty, which saves it.
     */
    public static java.util.Properties prop = new java.util.Properties();    

    /**
     * Cleared by failing methods here; nothing in this class sets it back to true, so callers must
     * reset it before starting a new run.
     */
    public static Boolean statusProcess = true;    
}
