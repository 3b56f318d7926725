/*
 * Creates or empties the file at a fixed path by opening a writer on it and closing it without
 * writing anything. createFile returns true only when the writer opened, and a failure while
 * closing is ignored without changing that result.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CreateFile {

    public static void main(String args[]) {

        createFile("c:/Lagu/Log.txt");

    }

    public static boolean createFile(String fileName) {
        boolean result = false;
        BufferedWriter output = null;

        try {
            File file = new File(fileName);
            output = new BufferedWriter(new FileWriter(file));
            
            result = true;

        } catch (IOException e) {

            result = false;

        } finally {
            if (output != null) 
					try {
						output.close();
					} catch (IOException e) {
					}
        }
        return result;
    }
}
