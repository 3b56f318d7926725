/*
 * Provides a Swing window that gathers an outlet code, up to four server share paths and a chosen
 * .db file, then drives a lazily created Processor through per-server steps. The update button
 * validates its inputs, calls checkLokationServer to collect the checked servers, confirm that
 * each has ktv8/ktv8.0.db and store the list through Prop.setServer, then runs prosesUpdate and
 * finally saveDatabase. The check button runs the same server loop without the database update,
 * and the manual send button runs only saveDatabase. State passes through static holders: Message
 * collects error text, Utilities.statusProcess gates each step, and Prop holds the server list,
 * which prosesUpdate reads. That list must therefore be set by checkLokationServer before
 * prosesUpdate is called.
 */
package UI;

import Core.Prop;

import Global.Constants;
import Global.Message;
import Global.Utilities;

import Process.Processor;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MainFrame extends javax.swing.JFrame {

    /**
     * One chooser instance serves every click of the browse button, so it keeps its current
     * directory between selections. The constructor limits it to .db files.
     */
    JFileChooser fc = new JFileChooser();
    /**
     * Created on first need by the update handler, the check handler or saveDatabase, whichever
     * runs first, and reused by all later runs.
     */
    Processor p = null;
    /**
     * Set only by the update handler to the chosen file's name without its directory or extension,
     * and used to build the output file name.
     */
    String versi = null;

    /**
     * Starts all four server fields disabled and unchecked, so a field can only be enabled by its
     * checkbox handler. The outlet code comes from the saved "Kode" property when that property is
     * present and non-empty; otherwise the "HP000" placeholder set in initComponents stays.
     */
    public MainFrame() {
        initComponents();
        txServerName1.setEnabled(false);
        txServerName2.setEnabled(false);
        txServerName3.setEnabled(false);
        txServerName6.setEnabled(false);
        cbServer1.setSelected(false);
        cbServer2.setSelected(false);
        cbServer3.setSelected(false);
        cbServer6.setSelected(false);
        if (Utilities.prop.getProperty("Kode") != null && !Utilities.prop.getProperty("Kode").isEmpty()) {
            txOutlet.setText(Utilities.prop.getProperty("Kode"));
        }
        // Adding the .db filter and then turning off the accept-all filter leaves .db as the only
        // choice in the chooser.
        FileFilter filter = new FileNameExtensionFilter("db File", "db");
        fc.addChoosableFileFilter(filter);
        fc.setAcceptAllFileFilterUsed(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the whole window with absolute positioning. At the top are the outlet code and
        // manual send button, below that the four server rows, and at the bottom two tabs, one for
        // update and one for check, each with a read-only instruction area.
        jCheckBox1 = new javax.swing.JCheckBox();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        txUrl = new javax.swing.JTextField();
        bOpen = new javax.swing.JButton();
        bProcessUpdate = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jPanel2 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea3 = new javax.swing.JTextArea();
        jPanel10 = new javax.swing.JPanel();
        bProcessCheck = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        txServerName1 = new javax.swing.JTextField();
        txServerName2 = new javax.swing.JTextField();
        txServerName3 = new javax.swing.JTextField();
        cbServer3 = new javax.swing.JCheckBox();
        cbServer2 = new javax.swing.JCheckBox();
        cbServer1 = new javax.swing.JCheckBox();
        cbServer6 = new javax.swing.JCheckBox();
        txServerName6 = new javax.swing.JTextField();
        txOutlet = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        bSendManual = new javax.swing.JButton();

        jCheckBox1.setText("jCheckBox1");

        // Closing this window ends the whole application, not only the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PUL_V2018.03 - PROGRAM UPDATE LAGU");
        setBackground(new java.awt.Color(255, 255, 102));
        // With a null layout, components get no size from a layout manager, so each one below
        // needs its own setBounds call to appear.
        getContentPane().setLayout(null);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(null);

        jPanel7.setBackground(new java.awt.Color(102, 153, 255));
        jPanel7.setLayout(null);

        txUrl.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txUrl.setToolTipText("");
        jPanel7.add(txUrl);
        txUrl.setBounds(10, 10, 380, 30);

        bOpen.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bOpen.setText("Lokasi DB Terbaru");
        bOpen.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bOpen.setName(""); // NOI18N
        bOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bOpenActionPerformed(evt);
            }
        });
        jPanel7.add(bOpen);
        bOpen.setBounds(400, 10, 120, 30);

        bProcessUpdate.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bProcessUpdate.setText("PROSES");
        bProcessUpdate.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bProcessUpdate.setName(""); // NOI18N
        bProcessUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bProcessUpdateActionPerformed(evt);
            }
        });
        jPanel7.add(bProcessUpdate);
        bProcessUpdate.setBounds(10, 50, 510, 30);

        jPanel3.add(jPanel7);
        jPanel7.setBounds(0, 0, 540, 90);

        jPanel8.setBackground(new java.awt.Color(102, 255, 255));
        jPanel8.setLayout(null);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        jTextArea1.setRows(5);
        // The instruction text shown in the update tab describes the expected server entry format
        // and the names of the output files.
        jTextArea1.setText("DIGUNAKAN UNTUK UPDATE DATABASE LAGU\n\nKetentuan:\n1. Pastikan terdapat koneksi internet.\n2. Dianjurkan untuk menjalankannya di komputer yang terhubung internet.\n    Misal: komputer \"Office\"\n3. Apabila memiliki server cadangan, maka server cadangan tersebut wajib\n    diupdate juga. Proses update dilakukan 1 kali jalan untuk server utama dan\n    server cadangan.\n4. Untuk server cadangan, pastikan server cadangan tersebut:\n    a. Dalam keadaan menyala, dan\n    b. Terhubung ke jaringan\n\nPenggunaan Program:\n1. Isi Kode Outlet\n2. Setting Server:\n    - Beri tanda \"check\" untuk mengaktifkan nama server.\n    - Isi dengan ketentuan Nama_Server/Folder_VOD atau\n      bagi yang menggunakan mikrotik, bisa diisi menggunakan IP server,\n      misalnya 192.168.1.11/Folder_VOD\n2. Klik tombol \"Lokasi DB Terbaru\", cari dan pilih file database update terbaru.\n3. Klik tombol PROSES dan tunggu sampai selesai.\n\nJika proses berhasil dan terdapat data tophits,\nmaka akan muncul 2 file yaitu:\n1. IDOUTLET_VERSI_YYYY_MM_DD_HH_mm_ss.enc\n2. IDOUTLET_VERSI_YYYY_MM_DD_HH_mm_ss.pdf"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        jPanel8.add(jScrollPane1);
        jScrollPane1.setBounds(10, 10, 510, 300);

        jPanel3.add(jPanel8);
        jPanel8.setBounds(0, 90, 540, 330);

        // The update tab is added first, so it is the one shown when the window opens.
        jTabbedPane1.addTab("Proses Update", jPanel3);

        jPanel2.setLayout(null);

        jPanel9.setBackground(new java.awt.Color(102, 255, 255));
        jPanel9.setLayout(null);

        jTextArea3.setEditable(false);
        jTextArea3.setColumns(20);
        jTextArea3.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        jTextArea3.setRows(5);
        jTextArea3.setText("DIGUNAKAN UNTUK CEK JUMLAH TOPHITS.\nBOLEH DIJALANKAN SESERING MUNGKIN, TUJUANNYA ADALAH\nUNTUK MEMASTIKAN APAKAH DATA TOPHITS SUKSES TERHITUNG.\n\nPenggunaan Program:\n1. Setting Server:\n    - Beri tanda \"check\" untuk mengaktifkan nama server.\n    - Isi dengan ketentuan Nama_Server/Folder_VOD.\n3. Klik tombol PROSES dan tunggu sampai selesai.\n\nJika proses berhasil dan terdapat data tophits,\nmaka akan muncul file:\n1. TESTING_YYYY_MM_DD_HH_mm_ss.pdf"); // NOI18N
        jScrollPane3.setViewportView(jTextArea3);

        jPanel9.add(jScrollPane3);
        jScrollPane3.setBounds(10, 10, 510, 300);

        jPanel2.add(jPanel9);
        jPanel9.setBounds(0, 90, 580, 330);

        jPanel10.setBackground(new java.awt.Color(102, 153, 255));
        jPanel10.setLayout(null);

        bProcessCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bProcessCheck.setText("PROSES");
        bProcessCheck.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bProcessCheck.setName(""); // NOI18N
        bProcessCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bProcessCheckActionPerformed(evt);
            }
        });
        jPanel10.add(bProcessCheck);
        bProcessCheck.setBounds(10, 10, 510, 70);

        jPanel2.add(jPanel10);
        jPanel10.setBounds(0, 0, 580, 90);

        jTabbedPane1.addTab("Cek Data TopHits", jPanel2);

        getContentPane().add(jTabbedPane1);
        jTabbedPane1.setBounds(0, 260, 540, 440);

        jPanel11.setBackground(new java.awt.Color(102, 255, 255));
        jPanel11.setLayout(null);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "SERVER UTAMA",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 14))); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setLayout(null);

        txServerName1.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // This placeholder appears only while the row is unchecked. The checkbox handler clears it
        // on check and restores it on uncheck, and checkLokationServer reads only checked rows.
        txServerName1.setText("SERVER_NAME/FOLDER_LAGU");
        txServerName1.setToolTipText("");
        jPanel1.add(txServerName1);
        txServerName1.setBounds(10, 30, 470, 30);

        txServerName2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txServerName2.setText("SERVER_NAME/FOLDER_LAGU");
        txServerName2.setToolTipText("");
        jPanel1.add(txServerName2);
        txServerName2.setBounds(10, 70, 470, 30);

        txServerName3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txServerName3.setText("SERVER_NAME/FOLDER_LAGU");
        txServerName3.setToolTipText("");
        jPanel1.add(txServerName3);
        txServerName3.setBounds(10, 110, 470, 30);

        cbServer3.setOpaque(false);
        cbServer3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbServer3ActionPerformed(evt);
            }
        });
        jPanel1.add(cbServer3);
        cbServer3.setBounds(480, 110, 21, 30);

        cbServer2.setOpaque(false);
        cbServer2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbServer2ActionPerformed(evt);
            }
        });
        jPanel1.add(cbServer2);
        cbServer2.setBounds(480, 70, 21, 30);

        cbServer1.setOpaque(false);
        cbServer1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbServer1ActionPerformed(evt);
            }
        });
        jPanel1.add(cbServer1);
        cbServer1.setBounds(480, 30, 21, 30);

        cbServer6.setOpaque(false);
        cbServer6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbServer6ActionPerformed(evt);
            }
        });
        jPanel1.add(cbServer6);
        cbServer6.setBounds(480, 150, 21, 30);

        txServerName6.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txServerName6.setText("SERVER_NAME/FOLDER_LAGU");
        txServerName6.setToolTipText("");
        jPanel1.add(txServerName6);
        txServerName6.setBounds(10, 150, 470, 30);

        jPanel11.add(jPanel1);
        jPanel1.setBounds(10, 10, 510, 190);

        getContentPane().add(jPanel11);
        jPanel11.setBounds(0, 50, 540, 210);

        txOutlet.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // The update handler rejects this default, so the user must replace it unless the saved
        // "Kode" property already filled the field in the constructor.
        txOutlet.setText("HP000");
        txOutlet.setToolTipText("");
        getContentPane().add(txOutlet);
        txOutlet.setBounds(440, 10, 80, 30);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("KODE OUTLET");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(330, 10, 110, 30);

        bSendManual.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        bSendManual.setText("Kirim Data \"Manual\"");
        bSendManual.setMargin(new java.awt.Insets(2, 2, 2, 2));
        bSendManual.setName(""); // NOI18N
        bSendManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bSendManualActionPerformed(evt);
            }
        });
        getContentPane().add(bSendManual);
        bSendManual.setBounds(10, 10, 140, 30);

        // The frame is fixed at 550 by 735. The tabbed pane sits at y 260 with a height of 440, so
        // it ends just inside the frame.
        setBounds(0, 0, 550, 735);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The return value of the dialog is not checked. When getSelectedFile yields null, the
     * resulting NullPointerException is caught and txUrl keeps its previous text.
     */
    private void bOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bOpenActionPerformed
        try {
            fc.showOpenDialog(this);
            txUrl.setText(fc.getSelectedFile().getPath());
        } catch (NullPointerException e) {
        }
    }//GEN-LAST:event_bOpenActionPerformed

    /**
     * Clears Message first, because every later step appends to it and an empty Message is what
     * means success at the end.
     */
    private void bProcessUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bProcessUpdateActionPerformed
        Message.setMessage("");
        Utilities.Log("Mulai====================", "c:/Lagu/" + Constants.fileNameLog);

        //check 'default'
        Utilities.writeProperty(txOutlet.getText());//menyimpan kode outlet
        // Rejects an empty code, the "HP000" placeholder, or any code shorter than five
        // characters. For example, "HP01" has length 4 and is rejected, while "HP001" passes the
        // length test.
        if (txOutlet.getText().isEmpty() || txOutlet.getText().equals("HP000") || txOutlet.getText().length() < 5) {
            // The empty anonymous class is used only to obtain the name of the enclosing method,
            // which becomes the first line of the dialog text.
            JOptionPane.showMessageDialog(this, new Object() {
            }.getClass().getEnclosingMethod().getName()
                    + "\nSilahkan isi kode outlet lebih dari 5 karakter #HP000.");
            return;
        }
        if (txUrl.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, new Object() {
            }.getClass().getEnclosingMethod().getName()
                    + "\nSilahkan pilih database terbaru.");
            return;
        }
        // On failure, the dialog shows every message that checkLokationServer accumulated, one for
        // each missing server.
        if (!checkLokationServer()) {
            JOptionPane.showMessageDialog(this, Message.getMessage());
            return;
        }
        //setup untuk menjalankan proses
        if (Message.getMessage().isEmpty()) {
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // Takes the last backslash- or slash-separated part of the chosen path and keeps only
            // the text before its first dot. For example, "D:\Update\LAGU01.db" and
            // "/home/u/LAGU01.db" give "LAGU01", and "a.b.db" gives only "a".
            versi = txUrl.getText().split("[\\\\/]")[txUrl.getText().split("[\\\\/]").length - 1];
            versi = versi.split("\\.")[0];
            // For example, outlet "HP123" and a chosen "LAGU01.db" give "HP123_LAGU01_" followed
            // by the current time in the yyyy_MM_dd_HH_mm_ss pattern. prosesUpdate later appends
            // the server name to this.
            String fileName = txOutlet.getText() + "_" + versi + "_" + sdfr.format(new Date());
            
            // Disables the path field, browse button and update button for the run. prosesUpdate
            // turns them back on when its loop ends.
            setEnable(false);
            if (p == null) {
                p = new Processor();
            }
            prosesUpdate(true, fileName);//menjalankan proses

        }
        // Runs outside the guard above, so it runs after every pass through this point, whether
        // prosesUpdate ran fully, stopped early or was skipped.
        saveDatabase();
        //selesai proses
        Utilities.Log("Selesai====================", "c:/Lagu/" + Constants.fileNameLog);
        if (!Message.getMessage().isEmpty()) {
            JOptionPane.showMessageDialog(this, Message.getMessage());
        } else {
            JOptionPane.showMessageDialog(this, "Selesai");
        }
    }//GEN-LAST:event_bProcessUpdateActionPerformed

    /**
     * Joins the texts of the checked rows with commas in the order 1, 2, 3, 6, then splits them
     * back into an array. For example, rows 1 and 3 checked with "SRV1/VOD" and "SRV3/VOD" give
     * two entries. Because the split is on commas, a row text that contains a comma becomes more
     * than one entry. If only one row is checked and its text is empty, the joined string stays
     * empty and the method reports that no server is active.
     */
    public boolean checkLokationServer() {
        boolean res = true;
        String server = "";
        String[] server_ = null;
        File file = null;
        //set nama server yang aktif ke var server
        if (cbServer1.isSelected()) {
            if (!server.isEmpty()) {
                server += ",";
            }
            server += txServerName1.getText();
        }
        if (cbServer2.isSelected()) {
            if (!server.isEmpty()) {
                server += ",";
            }
            server += txServerName2.getText();
        }
        if (cbServer3.isSelected()) {
            if (!server.isEmpty()) {
                server += ",";
            }
            server += txServerName3.getText();
        }
        if (cbServer6.isSelected()) {
            if (!server.isEmpty()) {
                server += ",";
            }
            server += txServerName6.getText();
        }
        //split server
        if (!server.isEmpty()) {
            server_ = server.split(",");
        }
        //check file db
        if (server_ != null && server_.length > 0) {
            for (int i = 0; i < server_.length; i++) {
                // Builds a network path of the form //SRV1/VOD/ktv8/ktv8.0.db from each entry.
                file = new File("//" + server_[i] + "/ktv8/ktv8.0.db");
                // Keeps looping after a miss, so each missing server adds its own message instead
                // of only the first one.
                if (!file.exists()) {
                    Message.addMessage(new Object() {
                    }.getClass().getEnclosingMethod().getName()
                            + ":\n" + server_[i] + ", lokasi tidak dikenal.");
                    res = false;
                }
            }
            // The list is stored even when some entries failed the existence test. Both callers
            // return as soon as the method returns false.
            Prop.setServer(server_);
        } else {
            // This branch leaves the previously stored Prop server list in place.
            Message.addMessage(new Object() {
            }.getClass().getEnclosingMethod().getName()
                    + ":\nSilahkan aktifkan salah satu server.");
            res = false;
        }
        return res;
    }

    /**
     * Checking a row enables and focuses its field and clears the placeholder. Unchecking disables
     * the field and restores the placeholder, which discards any text the user typed. The handlers
     * for rows 2, 3 and 6 follow the same pattern.
     */
    private void cbServer1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbServer1ActionPerformed
        if (cbServer1.isSelected()) {
            txServerName1.setEnabled(true);
            txServerName1.requestFocusInWindow();
            txServerName1.setText("");
        } else {
            txServerName1.setEnabled(false);
            txServerName1.setText("SERVER_NAME/FOLDER_LAGU");
        }
    }//GEN-LAST:event_cbServer1ActionPerformed

    private void cbServer2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbServer2ActionPerformed
        if (cbServer2.isSelected()) {
            txServerName2.setEnabled(true);
            txServerName2.requestFocusInWindow();
            txServerName2.setText("");
        } else {
            txServerName2.setEnabled(false);
            txServerName2.setText("SERVER_NAME/FOLDER_LAGU");
        }
    }//GEN-LAST:event_cbServer2ActionPerformed

    private void cbServer3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbServer3ActionPerformed
        if (cbServer3.isSelected()) {
            txServerName3.setEnabled(true);
            txServerName3.requestFocusInWindow();
            txServerName3.setText("");
        } else {
            txServerName3.setEnabled(false);
            txServerName3.setText("SERVER_NAME/FOLDER_LAGU");
        }
    }//GEN-LAST:event_cbServer3ActionPerformed

    /**
     * Unlike the update handler, this does not check the outlet code or the chosen database file.
     * It calls prosesUpdate with update set to false, so the database update and the server file
     * copy are skipped, and it never calls saveDatabase.
     */
    private void bProcessCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bProcessCheckActionPerformed
        Message.setMessage("");
        Utilities.Log("Mulai====================", "c:/Lagu/" + Constants.fileNameLog);

        //check 'default'
        if (!checkLokationServer()) {
            JOptionPane.showMessageDialog(this, Message.getMessage());
            return;
        }

        //setup untuk menjalankan proses
        if (Message.getMessage().isEmpty()) {
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

            // The fixed "TES_000000_" prefix replaces the outlet code and version, for example
            // "TES_000000_" followed by the timestamp, then " - SRV1" added per server.
            String fileName = "TES_000000_" + sdfr.format(new Date());
            // prosesUpdate re-enables only the controls that setEnable covers, and this handler's
            // own button is not one of them.
            setEnable(false);

            if (p == null) {
                p = new Processor();
            }
            prosesUpdate(false, fileName);//menjalankan proses
        }
        //selesai proses
        Utilities.Log("Selesai====================", "c:/Lagu/" + Constants.fileNameLog);
        if (!Message.getMessage().isEmpty()) {
            JOptionPane.showMessageDialog(this, Message.getMessage());
        } else {
            JOptionPane.showMessageDialog(this, "Selesai");
        }

    }//GEN-LAST:event_bProcessCheckActionPerformed

    /**
     * Skips the outlet code check and the server check and goes straight to saveDatabase. Any text
     * that saveDatabase leaves in Message decides which dialog is shown.
     */
    private void bSendManualActionPerformed(ActionEvent evt) {
        Message.setMessage("");
        Utilities.Log("Mulai====================", "c:/Lagu/" + Constants.fileNameLog);
        //kirim data manual 
        //setup untuk menjalankan proses
        saveDatabase();
        //selesai proses
        Utilities.Log("Selesai====================", "c:/Lagu/" + Constants.fileNameLog);
        if (!Message.getMessage().isEmpty()) {
            JOptionPane.showMessageDialog(this, Message.getMessage());
        } else {
            JOptionPane.showMessageDialog(this, "Selesai");
        }
    }

    /**
     * Used both at the end of an update run and by the manual send button. It creates the
     * Processor if neither handler has done so yet, then calls decriptionFile and readFileExcel in
     * that order, with log lines around them.
     */
    public void saveDatabase() {
        if (p == null) {
            p = new Processor();
        }

        Utilities.Log("Mulai Upload", "c:/Lagu/" + Constants.fileNameLog);
        p.decriptionFile();//decripsi file excel hasil encrip dr db
        p.readFileExcel();
        Utilities.Log("Selesai Upload", "c:/Lagu/" + Constants.fileNameLog);
    }

    private void cbServer6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbServer6ActionPerformed
        if (cbServer6.isSelected()) {
            txServerName6.setEnabled(true);
            txServerName6.requestFocusInWindow();
            txServerName6.setText("");
        } else {
            txServerName6.setEnabled(false);
            txServerName6.setText("SERVER_NAME/FOLDER_LAGU");
        }
    }//GEN-LAST:event_cbServer6ActionPerformed

    /**
     * Requires Prop.getServer() to be set and p to exist; both callers ensure this beforehand. For
     * each server, getDataTopHits always runs, and every later step runs only while
     * Utilities.statusProcess is still true, so a step that clears the flag skips the remaining
     * steps for that server.
     */
    public void prosesUpdate(boolean update, String fileName) {
        String fileName_ = "";
        // A failure left by an earlier run, a failed manual send among them, must not skip this one.
        Utilities.statusProcess = true;
        for (int i = 0; i < Prop.getServer().length; i++) {
            // Appends the part of the server entry before its first slash. For example, "SRV1/VOD"
            // turns the base name into the base name followed by " - SRV1", so each server gets
            // its own output files.
            fileName_ = fileName + " - " + Prop.getServer()[i].split("/")[0];
            // The log numbers servers from 1, while i starts at 0.
            Utilities.Log("(" + (i + 1) + ") ======================= " + fileName_, "c:/Lagu/" + Constants.fileNameLog);
            Utilities.Log("1. Get Data", "c:/Lagu/" + Constants.fileNameLog);
            p.getDataTopHits(Prop.getServer()[i]);
            if (update && Utilities.statusProcess) {
                Utilities.Log("2. Update Database", "c:/Lagu/" + Constants.fileNameLog);
                // Receives the index and the whole server array together with the path of the
                // chosen database file.
                p.updateDB(i, Prop.getServer(), txUrl.getText());
            }
            if (Utilities.statusProcess) {
                Utilities.Log("3. Create file enc", "c:/Lagu/" + Constants.fileNameLog);
                p.createFileExcel(fileName_);
            }
            if (Utilities.statusProcess) {
                Utilities.Log("4. Create file pdf", "c:/Lagu/" + Constants.fileNameLog);
                p.createFilePDF(Prop.getServer()[i], fileName_);
            }
            if (update && Utilities.statusProcess) {
                //replace file ktv8.0.db di server ini
                try {
                    Utilities.Log("5. Proses Copy", "c:/Lagu/" + Constants.fileNameLog);
                    // Copies ktv8/ktv8.0.db on this server to ktv8.0.db one folder higher on the
                    // same share, overwriting any file already there.
                    Files.copy(new File("////" + Prop.getServer()[i] + "/ktv8/ktv8.0.db").toPath(),
                            new File("////" + Prop.getServer()[i] + "/ktv8.0.db").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ex) {
                    Message.addMessage(new Object() {
                    }.getClass().getEnclosingMethod().getName()
                            + ":\nGagal 'replace' file ktv8.");
                    // Clearing the flag here makes the check at the end of the loop stop
                    // processing the remaining servers.
                    Utilities.statusProcess = false;
                }
            }
            // Runs whether or not the earlier steps succeeded. It copies any .enc and .pdf files
            // that exist under c:/Lagu/Data into the current working directory, since the target
            // paths are relative. A copy failure adds a message but leaves the flag unchanged, so
            // the loop continues.
            try {
                if (new File("c:/Lagu/Data/" + fileName_ + ".enc").exists()) {
                    Utilities.Log("6a. Copy file to another folder", "c:/Lagu/" + Constants.fileNameLog);
                    Files.copy(new File("c:/Lagu/Data/" + fileName_ + ".enc").toPath(), new File(fileName_ + ".enc").toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (new File("c:/Lagu/Data/" + fileName_ + ".pdf").exists()) {
                    Utilities.Log("6b. Copy file to another folder", "c:/Lagu/" + Constants.fileNameLog);
                    Files.copy(new File("c:/Lagu/Data/" + fileName_ + ".pdf").toPath(), new File(fileName_ + ".pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException ex) {
                Message.addMessage(new Object() {
                }.getClass().getEnclosingMethod().getName()
                        + ":\n" + ex.getMessage() + "\nGagal copy file.");
            }
            // Servers processed before the failure keep their results; only the servers after it
            // are skipped.
            if (!Utilities.statusProcess) {
                break;
            }
        }
        // Reached both after a full loop and after a break, so the controls are enabled again
        // either way.
        setEnable(true);
    }

    /**
     * Covers only the path field, browse button and update button. The check button, manual send
     * button and server rows are never disabled by this method.
     */
    void setEnable(boolean val) {
        txUrl.setEnabled(val);
        bOpen.setEnabled(val);
        bProcessUpdate.setEnabled(val);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bOpen;
    private javax.swing.JButton bSendManual;
    private javax.swing.JButton bProcessCheck;
    private javax.swing.JButton bProcessUpdate;
    private javax.swing.JCheckBox cbServer1;
    private javax.swing.JCheckBox cbServer2;
    private javax.swing.JCheckBox cbServer3;
    private javax.swing.JCheckBox cbServer6;
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea3;
    private javax.swing.JTextField txOutlet;
    private javax.swing.JTextField txServerName1;
    private javax.swing.JTextField txServerName2;
    private javax.swing.JTextField txServerName3;
    private javax.swing.JTextField txServerName6;
    private javax.swing.JTextField txUrl;
    // End of variables declaration//GEN-END:variables
}
