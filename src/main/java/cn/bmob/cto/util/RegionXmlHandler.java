/*
 * Builds the province, city and district tree while a SAX parser streams the region file.
 * startElement creates each node and attaches it to the open parent, and endElement closes that
 * parent so children appearing outside it are dropped. province and city are the only state
 * carried between callbacks. getProvinces returns the live list, which is complete only after
 * parsing ends; reusing one handler for a second parse appends to the first result.
 */
package cn.bmob.cto.util;

import cn.bmob.cto.db.City;
import cn.bmob.cto.db.District;
import cn.bmob.cto.db.Province;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of assets/province_data.xml, which lists the regions as
 * <pre>
 * &lt;root&gt;
 *   &lt;province name="..."&gt;
 *     &lt;city name="..."&gt;
 *       &lt;district name="..." zipcode="..."/&gt;
 *     &lt;/city&gt;
 *   &lt;/province&gt;
 * &lt;/root&gt;
 * </pre>
 * The provinces, cities and districts keep the order of the file.
 */
public class RegionXmlHandler extends DefaultHandler {

	private final List<Province> provinces = new ArrayList<Province>();
	private Province province;
	private City city;

	public List<Province> getProvinces() {
		return provinces;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Parsers that are not namespace-aware report an empty localName, so qName is used then.
		String tag = localName != null && localName.length() > 0 ? localName : qName;
		if ("province".equals(tag)) {
			province = new Province(attributes.getValue("name"));
			provinces.add(province);
		} else if ("city".equals(tag) && province != null) {
			city = new City(attributes.getValue("name"));
			province.getCityList().add(city);
		} else if ("district".equals(tag) && city != null) {
			city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = localName != null && localName.length() > 0 ? localName : qName;
		if ("province".equals(tag)) {
			province = null;
		} else if ("city".equals(tag)) {
			city = null;
		}
	}
}
