/*
 * Unit check of MsToTime formatting against two patterns, without Android.
 */
package de.albedex.punkterechner.demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MsToTimeTest {

	/**
	 * SSS shows hundredths, so 83456 ms becomes 01:23,45 (the last digit is dropped); hours do not
	 * wrap at 24, so 25 h plus 99 ms stays 25:00:00.09.
	 */
	@Test
	public void zeigtHundertstelUndStundenOhneUmbruch() {
		assertEquals("01:23,45", new MsToTime("mm:ss,SSS").format(83456));
		assertEquals("25:00:00.09", new MsToTime("hh:mm:ss.SSS").format(25 * 3600000L + 99));
	}
}
