/*
 * Holds a city name and a district list. getDistrictList returns the live list, so callers fill it
 * in place.
 */
package cn.bmob.cto.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of assets/province_data.xml, with its districts.
 */
public class City {

	private String name;
	private List<District> districtList = new ArrayList<District>();

	public City(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}
}
