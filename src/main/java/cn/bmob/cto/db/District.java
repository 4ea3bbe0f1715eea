/*
 * Stores a district name and its postal code exactly as given. Neither value can change after
 * construction.
 */
package cn.bmob.cto.db;

/**
 * A district of assets/province_data.xml, with its postal code.
 */
public class District {

	private String name;
	private String zipcode;

	public District(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
