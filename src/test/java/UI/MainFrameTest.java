/*
 * Starts the real application through Core.Main and finds its window. It presses the window's
 * buttons on the Swing event thread, reaching MainFrame's private fields by reflection. It then
 * checks the files under c:/Lagu, the SQLite databases of made-up servers and the rows of a MySQL
 * database at 127.0.0.2. All the window helpers read the frame field that start sets, so start
 * must run before them. A press runs asynchronously, and the tests wait for the dialog that each
 * run ends with and take its message as the result.
 */
package UI;

import static org.junit.jupiter.api.Assertions.*;

import Core.Main;

import Global.CryptoUtils;
import Global.Utilities;

import Process.Processor;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the window as Core.Main starts it, in the working folder target/work, against the
 * stand-ins that stubs/start runs.
 */
class MainFrameTest {

    /**
     * SONG and TOP_SONG share these columns in every made-up database. The helpers fill only
     * SONG_ID and SING_NUMBER, so the four SERVER_PATH columns start as null.
     */
    static final String SONG_COLUMNS = "(SONG_ID TEXT, SING_NUMBER INTEGER, SERVER_PATH1 TEXT, "
            + "SERVER_PATH2 TEXT, SERVER_PATH3 TEXT, SERVER_PATH4 TEXT)";

    MainFrame frame;

    @BeforeEach
    void cleanFolders() throws Exception {
        // On systems without drive letters, c: is a relative folder, and it is made so that the
        // paths under c:/Lagu resolve below the working folder.
        new File("c:").mkdir();
        for (String folder : new String[] {"c:/Lagu/Data", "c:/Lagu/Backup"}) {
            File[] files = new File(folder).listFiles();
            // listFiles gives null for a missing folder, which the loop condition allows, since a
            // first run can start with no folders.
            for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        }
        // statusProcess is static and outlives each test, so it is set back before every start.
        Utilities.statusProcess = true;
    }

    @AfterEach
    void close() {
        // Every frame left open is disposed, so newestFrame cannot pick up an old window. The host
        // is put back because one test switches it.
        for (Frame f : Frame.getFrames()) f.dispose();
        System.setProperty("host", "127.0.0.2");
    }

    @Test
    void startOnACleanFolderMakesTheFilesAndShowsTheSavedOutletCode() throws Exception {
        // Removing c:/Lagu and clearing the shared properties makes Main behave as on a first
        // start.
        deleteTree(new File("c:/Lagu").toPath());
        Utilities.prop.clear();
        Main.main(new String[0]);
        assertTrue(Utilities.statusProcess, "the first start must load the properties it created");
        assertTrue(new File("c:/Lagu/Data").isDirectory() && new File("c:/Lagu/Backup").isDirectory());
        // Exactly one log file must exist, named for a date as Log_dddd_dd_dd.txt.
        assertEquals(1, new File("c:/Lagu").list((d, n) -> n.matches("Log_\\d{4}_\\d\\d_\\d\\d\\.txt")).length);
        assertEquals("PUL_V2018.03 - PROGRAM UPDATE LAGU", (frame = newestFrame()).getTitle());
        // HP000 is what a clean start shows, and the update run refuses that code.
        assertEquals("HP000", text("txOutlet"));

        frame.dispose();
        // Replacing the properties file made by the first start shows that a second start reads
        // the outlet code from its Kode entry.
        Files.writeString(Path.of("c:/Lagu/lagu.properties"), "Kode=HP777\n");
        Main.main(new String[0]);
        frame = newestFrame();
        assertEquals("HP777", text("txOutlet"));
    }

    @Test
    void checkRunWritesTheTopHitsToEncAndPdf() throws Exception {
        // Three songs are given, one with count 0; that one must be missing from both the
        // spreadsheet and the PDF.
        Path vod = server("tmp", "1001", "5", "2002", "3", "3003", "0");
        // Dropping the first character removes the leading separator, so the server is typed as
        // tmp/lagu.../VOD.
        String server = vod.toString().substring(1);
        start();
        tick("cbServer1", "txServerName1", server);
        assertEquals("Selesai", answer("bProcessCheck"));

        File enc = only("c:/Lagu/Data", "TES_000000_.* - tmp\\.enc");
        assertTrue(new File("c:/Lagu/Data/" + enc.getName().replace(".enc", ".pdf")).exists());
        assertTrue(new File(enc.getName()).exists(), "copied to the working folder");
        File xls = new File("target-check.xls");
        // Decrypting with the same key string must give back a readable .xls file whose rows, read
        // by Utilities.baca from index 1, are ID, count and server.
        CryptoUtils.decrypt("YOUR_ENCRYPTION_KEY", enc, xls);
        assertEquals(List.of(List.of("1001", "5", server), List.of("2002", "3", server)), Utilities.baca(xls, 1));
        xls.delete();

        PdfReader reader = new PdfReader("c:/Lagu/Data/" + enc.getName().replace(".enc", ".pdf"));
        String pdf = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // Each string doubles as its assertion message, so a failure names the missing text.
        for (String s : new String[] {server, "ID", "Jumlah", "Loc", "1001", "5", "2002"}) assertTrue(pdf.contains(s), s);
        assertFalse(pdf.contains("3003"));
    }

    @Test
    void manualSendReplacesTheFileRowsAndAddsAVersion() throws Exception {
        start();
        tick("cbServer1", "txServerName1", server("tmp", "1001", "5", "2002", "3").toString().substring(1));
        answer("bProcessCheck");
        File enc = only("c:/Lagu/Data", ".*\\.enc");
        String fileName = enc.getName().replace(".enc", "");
        // Versions are counted before sending because earlier runs against the same database may
        // already hold rows for TES.
        int versions = count("SELECT COUNT(*) FROM hp_TopHits_Version WHERE OutletID = ?", "TES");

        assertEquals("Selesai", answer("bSendManual"));
        // rows() joins the columns with |, and Versi matches the 000000 in the file name.
        assertEquals(List.of("TES|000000|1001|5", "TES|000000|2002|3"),
                rows("SELECT OutletID, Versi, ID, Jumlah FROM hp_TopHits_Value WHERE FileName = ? ORDER BY ID", fileName));
        assertEquals(versions + 1, count("SELECT COUNT(*) FROM hp_TopHits_Version WHERE OutletID = ?", "TES"));
        assertEquals(0, new File("c:/Lagu/Data").list().length, "the .xls is deleted, .enc and .pdf are backed up");
        assertTrue(new File("c:/Lagu/Backup/" + fileName + ".encpp").exists());
        assertTrue(new File("c:/Lagu/Backup/" + fileName + ".pdf").exists());

        // Restoring the backed-up copy as .enc and sending again must replace that file's rows,
        // not add to them, so the count stays 2.
        Files.copy(Path.of("c:/Lagu/Backup/" + fileName + ".encpp"), enc.toPath());
        assertEquals("Selesai", answer("bSendManual"));
        assertEquals(2, count("SELECT COUNT(*) FROM hp_TopHits_Value WHERE FileName = ?", fileName));
    }

    @Test
    void sendWithoutTheCentralHostSaysSoAndLeavesNoRows() throws Exception {
        // Forty zero bytes give 12 IV bytes and 28 bytes whose tag cannot verify, so decryption
        // fails.
        Files.write(Path.of("c:/Lagu/Data/BAD_1_x.enc"), new byte[40]);
        start();
        assertTrue(answer("bSendManual").contains("Gagal dekripsi file."));

        tick("cbServer1", "txServerName1", server("tmp", "1001", "5").toString().substring(1));
        answer("bProcessCheck");
        String fileName = only("c:/Lagu/Data", "TES.*\\.enc").getName().replace(".enc", "");
        // With the host property switched, the send cannot open its session and must write no
        // rows. rows() below uses its own fixed address and ignores the property.
        System.setProperty("host", "127.0.0.3");
        assertTrue(answer("bSendManual").contains("Gagal terhubung ke session."));
        assertEquals(0, count("SELECT COUNT(*) FROM hp_TopHits_Value WHERE FileName = ?", fileName));

        System.setProperty("host", "127.0.0.2");
        // The failed send leaves the .enc in place, and a new check run must still leave exactly
        // one TES file, not two.
        assertEquals("Selesai", answer("bProcessCheck"));
        only("c:/Lagu/Data", "TES.*\\.enc");
    }

    @Test
    void updateRunUpdatesEachServerAndSendsItsTopHits() throws Exception {
        List<String> old = new ArrayList<>();
        // Songs 1101 to 1135 with counts 1 to 35, plus 2001 with 7, 2002 with 0 and A001 with 99.
        for (int i = 1; i <= 35; i++) old.addAll(List.of("1" + (100 + i), String.valueOf(i)));
        old.addAll(List.of("2001", "7", "2002", "0", "A001", "99"));
        Path vod1 = server("tmp", old.toArray(new String[0]));
        Path vod2 = server("var/tmp", "3001", "4");
        File newDb = newDatabase(Files.createTempDirectory("lagu").resolve("LAGU01.db").toFile());

        start();
        settext("txOutlet", "HP123");
        JDialog chooser = press("bOpen");
        JFileChooser fc = find(chooser, JFileChooser.class);
        // The chooser is driven on the event thread. The empty task that follows waits for the
        // events it queued, so txUrl is filled before it is read.
        SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(newDb); fc.approveSelection(); });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(newDb.getPath(), text("txUrl"));
        tick("cbServer1", "txServerName1", vod1.toString().substring(1));
        tick("cbServer2", "txServerName2", vod2.toString().substring(1));
        assertEquals("Selesai", answer("bProcessUpdate"));

        File db1 = vod1.resolve("ktv8/ktv8.0.db").toFile();
        Set<String> expected = new HashSet<>(List.of("2001", "2002"));
        // Of the IDs starting with 1, the 30 highest counts are 1106 to 1135, with counts 6 to 35.
        // Both IDs starting with 2 stay even at count 0, and A001 is dropped despite its 99.
        for (int i = 6; i <= 35; i++) expected.add("1" + (100 + i));
        assertEquals(expected, new HashSet<>(rows(db1, "SELECT SONG_ID FROM TOP_SONG")),
                "the 30 most sung of the ids starting with 1, both of 2, none of A");
        assertEquals(List.of("3001"), rows(vod2.resolve("ktv8/ktv8.0.db").toFile(), "SELECT SONG_ID FROM TOP_SONG"));

        for (Path vod : List.of(vod1, vod2)) {
            File db = vod.resolve("ktv8/ktv8.0.db").toFile();
            // Each server's SONG rows list its own root first and then the other server's, each
            // written as two backslashes and the first folder, with the last two paths empty.
            String paths = vod == vod1 ? "\\\\tmp|\\\\var||" : "\\\\var|\\\\tmp||";
            assertEquals(List.of("9001|" + paths, "9002|" + paths), rows(db,
                    "SELECT SONG_ID, SERVER_PATH1, SERVER_PATH2, SERVER_PATH3, SERVER_PATH4 FROM SONG ORDER BY SONG_ID"));
            assertEquals(List.of("S1|Penyanyi"), rows(db, "SELECT * FROM SINGER"));
            // The copy directly in VOD must match the one in ktv8 byte for byte.
            assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(vod.resolve("ktv8.0.db")));
        }

        for (String srv : new String[] {"tmp", "var"}) {
            File backup = only("c:/Lagu/Backup", "HP123_LAGU01_.* - " + srv + "\\.encpp");
            String fileName = backup.getName().replace(".encpp", "");
            assertTrue(new File("c:/Lagu/Backup/" + fileName + ".pdf").exists());
            assertTrue(new File(fileName + ".enc").exists() && new File(fileName + ".pdf").exists());
            int sent = count("SELECT COUNT(*) FROM hp_TopHits_Value WHERE OutletID = ? AND Versi = ? AND FileName = ?",
                    "HP123", "LAGU01", fileName);
            // tmp holds 38 songs, one of them with count 0, and 37 rows must be sent; var has its
            // single song sent.
            assertEquals(srv.equals("tmp") ? 37 : 1, sent);
        }
    }

    @Test
    void updateRunRefusesWhatTheCodeChecks() throws Exception {
        start();
        // An empty code, HP000 and a four-character code are all refused.
        for (String outlet : new String[] {"", "HP000", "HP12"}) {
            settext("txOutlet", outlet);
            assertTrue(answer("bProcessUpdate").contains("Silahkan isi kode outlet"), outlet);
        }
        settext("txOutlet", "HP123");
        assertTrue(answer("bProcessUpdate").contains("Silahkan pilih database terbaru."));
        // The fields are filled one at a time, so each press stops at the next check in turn.
        settext("txUrl", newDatabase(Files.createTempDirectory("lagu").resolve("LAGU01.db").toFile()).getPath());
        assertTrue(answer("bProcessUpdate").contains("Silahkan aktifkan salah satu server."));
        tick("cbServer3", "txServerName3", "tmp/tidak-ada/VOD");
        assertTrue(answer("bProcessUpdate").contains("tmp/tidak-ada/VOD, lokasi tidak dikenal."));
        // A refused run must leave nothing in Data.
        assertEquals(0, new File("c:/Lagu/Data").list().length);
    }

    @Test
    void serverTypedByAddressIsNamedByItsLastNumber() throws Exception {
        Path vod = server("tmp", "1001", "5");
        File newDb = newDatabase(Files.createTempDirectory("lagu").resolve("LAGU01.db").toFile());
        // Called directly, without the window. The second server is given as an address, and its
        // path must be written as SERVER11, from the last number of 192.168.1.11.
        new Processor().updateDB(0, new String[] {vod.toString().substring(1), "192.168.1.11/VOD"}, newDb.getPath());
        new Processor().updateDB(new String[0], newDb.getPath());
        assertEquals("9001|\\\\tmp|\\\\SERVER11||", rows(vod.resolve("ktv8/ktv8.0.db").toFile(),
                "SELECT SONG_ID, SERVER_PATH1, SERVER_PATH2, SERVER_PATH3, SERVER_PATH4 FROM SONG").get(0));
    }

    // --- the window

    MainFrame start() throws Exception {
        Main.main(new String[0]);
        return frame = newestFrame();
    }

    static MainFrame newestFrame() {
        MainFrame found = null;
        // Keeps the last showing MainFrame in the order getFrames gives. Disposed frames do not
        // show, which is why tests dispose a window before starting another.
        for (Frame f : Frame.getFrames()) if (f instanceof MainFrame && f.isShowing()) found = (MainFrame) f;
        assertNotNull(found, "Core.Main shows the window");
        return found;
    }

    Object field(String name) throws Exception {
        // Fields are looked up by name through reflection, so renaming one in MainFrame breaks
        // these tests at run time, not at compile time.
        java.lang.reflect.Field f = MainFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(frame);
    }

    String text(String field) throws Exception {
        return ((JTextComponent) field(field)).getText();
    }

    void settext(String field, String value) throws Exception {
        JTextComponent c = (JTextComponent) field(field);
        SwingUtilities.invokeAndWait(() -> c.setText(value));
    }

    /** Ticks the box as a user does, which enables and clears its field, then types the server. */
    void tick(String box, String field, String server) throws Exception {
        AbstractButton b = (AbstractButton) field(box);
        // invokeAndWait returns only after the click's listeners ran, so the field has already
        // been enabled and cleared when it is checked.
        SwingUtilities.invokeAndWait(b::doClick);
        assertTrue(((JTextComponent) field(field)).isEnabled());
        assertEquals("", text(field));
        settext(field, server);
    }

    JDialog press(String button) throws Exception {
        // invokeLater is used because a modal dialog keeps doClick from returning until the dialog
        // closes. The test polls instead, every 50 ms for up to two minutes.
        SwingUtilities.invokeLater(((AbstractButton) field(button))::doClick);
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // This takes the first showing JDialog of any owner, so a dialog left open would be
            // mistaken for this button's.
            for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
        }
        throw new AssertionError("no dialog after " + button);
    }

    /** Presses the button and returns the message that the run ends with. */
    String answer(String button) throws Exception {
        JDialog d = press(button);
        // The message comes from the JOptionPane inside the dialog. For a chooser dialog, press is
        // used directly instead.
        String message = String.valueOf(find(d, JOptionPane.class).getMessage());
        SwingUtilities.invokeAndWait(d::dispose);
        // The empty task waits until the events queued by dispose, and the rest of the button's
        // handler, have run.
        SwingUtilities.invokeAndWait(() -> { });
        return message;
    }

    /**
     * Depth-first search that returns the first match or null.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    // --- files and databases

    static File only(String folder, String pattern) {
        File[] files = new File(folder).listFiles((d, n) -> n.matches(pattern));
        // The message lists the whole folder, so a failed match shows what was actually there.
        assertEquals(1, files.length, pattern + " in " + Arrays.toString(new File(folder).list()));
        return files[0];
    }

    static void deleteTree(Path p) throws Exception {
        // Children go first because Files.deleteIfExists refuses a folder that is not empty. The
        // try block closes the listing stream.
        if (Files.isDirectory(p)) try (var s = Files.list(p)) { for (Path c : s.toList()) deleteTree(c); }
        Files.deleteIfExists(p);
    }

    /** A server folder below /root with ktv8/ktv8.0.db holding SONG rows given as id, count pairs. */
    static Path server(String root, String... songs) throws Exception {
        Files.createDirectories(Path.of("/" + root));
        // createTempDirectory gives every call its own folder, such as /tmp/lagu plus a random
        // part; VOD below it is created along with ktv8.
        Path vod = Files.createTempDirectory(Path.of("/" + root), "lagu").resolve("VOD");
        Files.createDirectories(vod.resolve("ktv8"));
        List<String> sql = new ArrayList<>(List.of("CREATE TABLE SONG " + SONG_COLUMNS,
                "CREATE TABLE TOP_SONG " + SONG_COLUMNS, "CREATE TABLE SINGER (SINGER_ID TEXT, NAME TEXT)"));
        for (int i = 0; i < songs.length; i += 2) {
            // IDs go into the SQL as quoted text and counts as bare literals, so each count must
            // be a number.
            sql.add("INSERT INTO SONG (SONG_ID, SING_NUMBER) VALUES ('" + songs[i] + "', " + songs[i + 1] + ")");
        }
        sqlite(vod.resolve("ktv8/ktv8.0.db").toFile(), sql.toArray(new String[0]));
        return vod;
    }

    static File newDatabase(File f) throws Exception {
        // Two songs, 9001 and 9002 with count 0, and one singer; the update run must copy these to
        // every server.
        sqlite(f, "CREATE TABLE SONG " + SONG_COLUMNS, "CREATE TABLE SINGER (SINGER_ID TEXT, NAME TEXT)",
                "INSERT INTO SONG (SONG_ID, SING_NUMBER) VALUES ('9001', 0), ('9002', 0)",
                "INSERT INTO SINGER VALUES ('S1', 'Penyanyi')");
        return f;
    }

    static void sqlite(File f, String... sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement s = c.createStatement()) {
            for (String q : sql) s.execute(q);
        }
    }

    static List<String> rows(File sqlite, String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + sqlite)) {
            return rows(c, sql);
        }
    }

    static List<String> rows(String sql, String... params) throws Exception {
        // The central MySQL at a fixed address, independent of the host property, so rows can be
        // checked even while that property points elsewhere.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.2:8913/happy_puppy", "root", "DB_PASSWORD")) {
            return rows(c, sql, params);
        }
    }

    /**
     * The query must return one row whose single column is a number.
     */
    static int count(String sql, String... params) throws Exception {
        return Integer.parseInt(rows(sql, params).get(0));
    }

    static List<String> rows(Connection c, String sql, String... params) throws Exception {
        List<String> rows = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                // A NULL becomes an empty string, so empty columns show as adjacent | in the
                // joined row.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) row.add(Objects.toString(rs.getString(i), ""));
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }
}
