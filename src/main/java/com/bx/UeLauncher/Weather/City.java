package com.bx.UeLauncher.Weather;

/**
 * One row of the city database: the city, the weather-station id (number) and the town. The
 * province is not kept: no screen reads it back.
 */
public class City {
	private String city;
	private String number;
	private String town;

	public City(String province, String city, String number, String town) {
		this.city = city;
		this.number = number;
		this.town = town;
	}

	public String getCity() {
		return city;
	}

	public String getNumber() {
		return number;
	}

	public String getTown() {
		return town;
	}
}
