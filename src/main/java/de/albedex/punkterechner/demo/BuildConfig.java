package de.albedex.punkterechner.demo;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
