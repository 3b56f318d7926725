/*
 * Holds one song's ID, play count and location; the string getters return an empty string in place
 * of null, so callers need no null checks.
 */
package Bean;

public class DBVODBean {
	
	String SongID = "";
	int SingNumber = 0;
	String Loc = "";
	
	public void setSongID(String s) {
		this.SongID = s;
	}
	
	public String getSongID() {
		if (this.SongID == null) return "";
		return this.SongID;
	}
	
	public void setSingNumber(int i) {
		this.SingNumber = i;
	}
	
	public int getSingNumber() {
		return this.SingNumber;
	}
	
	public void setLoc(String s) {
		this.Loc = s;
	}
	
	public String getLoc() {
		if (this.Loc == null) return "";
		return this.Loc;
	}

}
