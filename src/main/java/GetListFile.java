/*
 * Fetches a file list through Utilities and passes it to sendFile only when the list is not empty.
 * The numbered prints trace how far execution reached.
 */
import Global.Utilities;

import java.io.IOException;
import java.util.ArrayList;

public class GetListFile {
	public static void main(String[] args) throws IOException {
		System.out.println("---1");
		ArrayList<String> file;
		System.out.println("---2");
		file = Utilities.getListFile();
		System.out.println("---3");
		if (file.size()>0){
			System.out.println("---4");
			Utilities.sendFile(file);
			System.out.println("---5");

			}
		}


}
