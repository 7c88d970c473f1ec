package com.bx.UeLauncher.Weather;

/**
 * One row of the city database: province, city, the weather-station id (number) and the town.
 */
public class City {
	private String province;
	private String city;
	private String number;
	private String town;

	public City(String province, String city, String number, String town) {
		this.province = province;
		this.city = city;
		this.number = number;
		this.town = town;
	}

	public String getProvince() {
		return province;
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
