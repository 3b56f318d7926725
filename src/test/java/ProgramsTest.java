/*
 * Runs the console vehicle program and the FTP helper classes end to end against servers reached
 * at the address in the host property. The remote folders are checked as plain folders under the
 * path in the stubs property. Console input is fed one answer per read through a swapped
 * System.in, and the printed output is captured by swapping System.out. Some tests use the fixed
 * folder c:/Lagu, which on systems without drive letters is a relative folder named c:.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.jupiter.api.Test;

/** The small programs and the FTP helpers, against the stand-ins that stubs/start runs. */
class ProgramsTest {

    /**
     * Both values come from system properties. If stubs is missing, Path.of throws when the class
     * loads.
     */
    static final String HOST = System.getProperty("host");
    static final Path STUBS = Path.of(System.getProperty("stubs"));

    @Test
    void tugasSteveMakesFindsDrivesAndLoadsVehicles() {
        // From what is asserted, a car with limit 100 at 90 and a ship with limit 95 at 85 each
        // reach their limit after one drive or load. The second try on each prints the failure
        // message, and an unknown name is looked up before the final answer.
        String out = console(
                "1", "1", "Avanza", "100", "4", "90", "1", "Avanza", "2", "Titanic", "95", "85", "3",
                "2",
                "3", "Avanza", "1", "3", "Avanza", "1",
                "3", "Titanic", "1", "3", "Titanic", "1",
                "3", "Becak",
                "4");
        assertTrue(out.contains("Kendaraan sudah tersedia."), "a taken car name is refused");
        // console turns CRLF into LF, so these multi-line checks hold whatever the platform's line
        // separator is.
        assertTrue(out.contains("Name Mobil: Avanza\nKecepatan Maksimal: 100.0\nJumlah Roda: 4\nKecepatan Sekarang: 90.0"));
        assertTrue(out.contains("Name Kapal: Titanic\nBerat Maksimal: 95.0\nBerat Sekarang: 85.0"));
        assertTrue(out.contains("Kecepatan Sekarang: 100.0"));
        assertTrue(out.contains("Berat Sekarang: 95.0"));
        // With limit -1, split keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of occurrences even when the message ends the output.
        assertEquals(2, out.split("Proses penambahan kecepatan, gagal.", -1).length - 1, "both stop at their limit");
        assertTrue(out.contains("Kendaraan tidak ditemukan."));
    }

    @Test
    void createFileEmptiesTheLog() throws Exception {
        Files.createDirectories(Path.of("c:/Lagu"));
        Files.writeString(Path.of("c:/Lagu/Log.txt"), "lama");
        CreateFile.main(new String[0]);
        assertEquals(0, new File("c:/Lagu/Log.txt").length());
    }

    @Test
    void getListFileUploadsTheDataFolderAndBacksItUp() throws Exception {
        Files.createDirectories(Path.of("c:/Lagu/Data"));
        Files.createDirectories(Path.of("c:/Lagu/Backup"));
        // Data is emptied first, so only the two files written next are uploaded and the final
        // empty check holds.
        for (File f : new File("c:/Lagu/Data").listFiles()) f.delete();
        Files.writeString(Path.of("c:/Lagu/Data/HP123_V1_x.enc"), "enc");
        Files.writeString(Path.of("c:/Lagu/Data/HP123_V1_x.pdf"), "pdf");
        GetListFile.main(new String[0]);
        // The remote TopHits folder of the account appears under stubs/sftp.
        Path tophits = STUBS.resolve("sftp/home/membership/TopHits");
        assertEquals("enc", Files.readString(tophits.resolve("HP123_V1_x.enc")));
        assertEquals("pdf", Files.readString(tophits.resolve("HP123_V1_x.pdf")));
        assertEquals(0, new File("c:/Lagu/Data").list().length);
        // The backup of an .enc file has pp appended to its name, while the .pdf keeps its name.
        assertEquals("enc", Files.readString(Path.of("c:/Lagu/Backup/HP123_V1_x.encpp")));
        assertEquals("pdf", Files.readString(Path.of("c:/Lagu/Backup/HP123_V1_x.pdf")));
    }

    @Test
    void ftpUploadDemoStoresTheFile() throws Exception {
        Path stored = STUBS.resolve("ftp/E:/tes.zip");
        Files.deleteIfExists(stored);
        Files.createDirectories(Path.of("E:"));
        // The bytes mix a bare CR, a bare LF, CRLF and a zero, which an ASCII-mode transfer can
        // alter, so an exact match shows the file went across unchanged.
        Files.write(Path.of("E:/tes.zip"), new byte[] {'P', 'K', '\r', '\n', 0, '\n', '\r'});
        FTPUploadDemo.main(new String[0]);
        assertArrayEquals(Files.readAllBytes(Path.of("E:/tes.zip")), Files.readAllBytes(stored));
    }

    @Test
    void ftpHelpersUploadListAndDownload() throws Exception {
        // A wrong password must make connect return false rather than throw.
        assertFalse(new FtpConnection().connect(new FTPClient(), HOST, "FTP_USERNAME", "salah"));

        Path local = Files.createTempDirectory("ftp");
        Files.writeString(local.resolve("hits.txt"), "1001;5");
        Files.deleteIfExists(STUBS.resolve("ftp/hits.txt"));
        FTPClient ftp = new FTPClient();
        assertTrue(new FtpConnection().connect(ftp, HOST, "FTP_USERNAME", "FTP_PASSWORD"));
        new FtpPasteFile().paste(ftp, "/", local + "/", "hits.txt");
        assertTrue(new ReadDirectoryFtp().showAllFile(ftp, "/").contains("hits.txt"));
        // When ftpUploadDemoStoresTheFile has run, the home folder also holds the folder E:, which
        // the listing must leave out.
        assertFalse(new ReadDirectoryFtp().showAllFile(ftp, "/").contains("E:"), "folders are left out");
        Path down = Files.createDirectories(local.resolve("down"));
        assertTrue(new FtpCopyFile().copyFile(ftp, down + "/", "/", "hits.txt"));
        assertFalse(new FtpCopyFile().copyFile(ftp, down + "/", "/", "tidak-ada.txt"), "a refused download fails");
        assertFalse(Files.exists(down.resolve("tidak-ada.txt")), "and leaves no empty file to skip later");
        // Pasting into a missing remote folder must throw IOException instead of failing quietly.
        assertThrows(IOException.class, () -> new FtpPasteFile().paste(ftp, "/tidak-ada/", local + "/", "hits.txt"));
        ftp.disconnect();
        // This is checked after disconnect, so the download must already be complete on disk when
        // copyFile returns.
        assertEquals("1001;5", Files.readString(down.resolve("hits.txt")));
    }

    /** Runs TugasSteve with one answer a line, as typed at its prompts, and returns what it prints. */
    static String console(String... answers) {
        // Each answer is kept as its own entry, so one read call never returns more than one line.
        // A reader that buffers ahead cannot take answers it has not yet asked for.
        Deque<byte[]> lines = new ArrayDeque<>();
        for (String a : answers) lines.add((a + "\n").getBytes(StandardCharsets.UTF_8));
        InputStream typed = new InputStream() {
            public int read() {
                byte[] b = new byte[1];
                return read(b, 0, 1) < 0 ? -1 : b[0];
            }

            public int read(byte[] b, int off, int len) {
                if (lines.isEmpty()) return -1;
                byte[] line = lines.poll();
                int n = Math.min(len, line.length);
                System.arraycopy(line, 0, b, off, n);
                // When the caller's buffer is shorter than the line, the rest is pushed back to
                // the front to be read next. A 1-byte read of "90\n" returns the 9 and leaves
                // "0\n".
                if (n < line.length) lines.push(java.util.Arrays.copyOfRange(line, n, line.length));
                return n;
            }
        };
        // The real streams are saved and restored in finally, so later tests read and print
        // normally even if main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(typed);
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            TugasSteve.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Normalising CRLF to LF lets the assertions use \n on any platform.
        return printed.toString(StandardCharsets.UTF_8).replace("\r\n", "\n");
    }
}
