/*
 * Collects error text in one static string, joining entries with newlines, and writes each new
 * entry to the log file in driver1 as well.
 */
package Global;

public class Message {

	private static String message = "";

	public static String getMessage() {
		return message;
	}

	public static void setMessage(String message) {
		Message.message = message;
	}
	
	public static void addMessage(String message) {
		if (Message.message == null) Message.message = "";
		if (!Message.message.isEmpty()) Message.message += "\n";
		Message.message += message;
		Utilities.Log(message, Constants.driver1 + "/" + Constants.fileNameLog);
	}
	
}
