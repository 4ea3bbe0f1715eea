/*
 * Holds a province name and a city list. getCityList returns the live list, which callers add
 * cities to directly.
 */
package cn.bmob.cto.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of assets/province_data.xml, with its cities.
 */
public class Province {

	private String name;
	private List<City> cityList = new ArrayList<City>();

	public Province(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
