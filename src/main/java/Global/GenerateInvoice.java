/*
 * Renders a list of DBVODBean rows into a PDF file with the com.lowagie PDF library: one document
 * holding a heading paragraph and a three-column table.
 */
package Global;

import Bean.DBVODBean;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class GenerateInvoice {

	/**
	 * Writes the server name as heading and one table row per bean, in the columns of the Excel
	 * file. A failure is only logged.
	 */
	public void createPDF(String server, String path, ArrayList<DBVODBean> list) {
		Document document = new Document();
		try {
			PdfWriter.getInstance(document, new FileOutputStream(path));
			document.open();
			document.add(new Paragraph(server));
			// With three columns, cells fill the rows in groups of three: first the header, then
			// for each bean its song ID, its sing count and its location.
			PdfPTable table = new PdfPTable(3);
			table.addCell("ID");
			table.addCell("Jumlah");
			table.addCell("Loc");
			for (DBVODBean dvb : list) {
				table.addCell(dvb.getSongID());
				table.addCell(String.valueOf(dvb.getSingNumber()));
				table.addCell(dvb.getLoc());
			}
			document.add(table);
			document.close();
		} catch (Exception ex) {
			// The anonymous class yields the name of its enclosing method, createPDF, which
			// prefixes the logged message.
			Message.addMessage(new Object(){}.getClass().getEnclosingMethod().getName() + ":\n" + 
					ex.getMessage() + "\nGagal membuat file pdf.");
		}
	}

}
