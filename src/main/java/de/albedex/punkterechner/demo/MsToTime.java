/*
 * Formats a millisecond count by replacing "hh", "mm", "ss" and "SSS" in the constructor's pattern
 * with two-digit hours, minutes, seconds and hundredths.
 */
package de.albedex.punkterechner.demo;

public class MsToTime {

	private String format;
	public MsToTime(String format) {
		this.format=format;
	}
	
	public String format(long time) {
		int milliseconds = (int)(time%1000);
		long totalSeconds = time/1000;
		int seconds = (int)(totalSeconds%60);
		long totalMinutes = totalSeconds/60;
		int minutes = (int)(totalMinutes%60);
		int hours = (int)(totalMinutes/60);
		String tmpstrh = hours<10?"0"+hours:""+hours;
		String tmpstrm = minutes<10?"0"+minutes:""+minutes;
		String tmpstr = seconds<10?"0"+seconds:""+seconds;
		// nur Hundertstel werden ausgegeben
		milliseconds /= 10;
		String tmpstrms = milliseconds<10?"0"+milliseconds:""+milliseconds;
		return format.replace("hh", tmpstrh).replace("mm", tmpstrm).replace("ss", tmpstr).replace("SSS", tmpstrms);
	}

}
