/*
 * Lists a remote FTP directory and returns only the names of entries typed as plain files,
 * printing each name as it is added. An IOException can only come from listFiles, so it is logged
 * and the method returns an empty list.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class ReadDirectoryFtp {

    public ArrayList<String> showAllFile(FTPClient ftp, String pathFtp) {
        //list all file from ftp server
        ArrayList<String> listFileNames = new ArrayList<String>();
        FTPFile[] listFtpFiles;
        try {
            listFtpFiles = ftp.listFiles(pathFtp);
            for (FTPFile ftpFile : listFtpFiles) {
                // Directories, symbolic links and unknown entries are left out.
                if (ftpFile.getType() == FTPFile.FILE_TYPE) {
                    System.out.println("FTPFIle : "+ftpFile.getName());
                    listFileNames.add(ftpFile.getName());
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(ReadDirectoryFtp.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The method always returns a list and never null, so callers can iterate over it without
        // a check.
        return listFileNames;
    }

}
