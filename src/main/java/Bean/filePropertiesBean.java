/*
 * Holds a file's name, version and outlet ID as strings. Each getter turns a null that was set
 * earlier into an empty string, so these getters never return null.
 */
package Bean;

public class filePropertiesBean {

	String FileName = "";
	String Version = "";
	String OutletID = "";

	public void setFileName(String s) {
		this.FileName = s;
	}

	public String getFileName() {
		if (this.FileName == null) return "";
		return this.FileName;
	}

	public void setVersion(String s) {
		this.Version = s;
	}

	public String getVersion() {
		if (this.Version == null) return "";
		return this.Version;
	}

	public void setOutletID(String s) {
		this.OutletID = s;
	}

	public String getOutletID() {
		if (this.OutletID == null) return "";
		return this.OutletID;
	}

}
