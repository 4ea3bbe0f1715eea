/*
 * Province and city picker built on BaseWheelDialog. The constructor parses a bundled province XML
 * into an array of province names and a map from each province name to its city names. It hands
 * both to the base, with the province wheel starting at index 2. Confirm passes the stored
 * province and city names to the pick listener and returns true whether or not a listener is set.
 */
package cn.bmob.cto.dialog;

import android.content.Context;

import cn.bmob.cto.db.City;
import cn.bmob.cto.db.District;
import cn.bmob.cto.db.Province;
import cn.bmob.cto.util.RegionXmlHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地区选择滚动对话框
 */
public class CityWheelDialog extends BaseWheelDialog {

	/**
	 * 构造方法
	 */
	public CityWheelDialog(Context context, String title) {
		super(context, title);
		// 初始化省份和城市的数据
		loadRegionData();
		// loadRegionData has to run first, since setItems and setItemsMap pass on the array and
		// map it fills.
		super.setProvinceIndex(2);
		super.setItems(items);
		super.setItemsMap(itemsMap);
	}

	// 初始化省份和城市的数据
	protected void loadRegionData() {
		try {
			// Loaded through the class loader under an assets/ path. Any read or parse failure is
			// caught below and only printed, leaving items and itemsMap as far as they were
			// filled.
			InputStream inputStream = context.getClass().getClassLoader()
					.getResourceAsStream("assets/" + "province_data.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			RegionXmlHandler handler = new RegionXmlHandler();
			parser.parse(inputStream, handler);
			inputStream.close();
			List<Province> provinceList = handler.getProvinces();
			// Preselects the first province and its first city.
			if ((provinceList != null) && (!provinceList.isEmpty())) {
				super.selectedProvince = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCityList();
				if ((cityList != null) && (!cityList.isEmpty())) {
					super.selectedCity = cityList.get(0).getName();
				}
			}
			super.items = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省份
				super.items[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCityList();
				String[] cityNames = null;
				// A province with no cities maps to null, not to an empty array.
				if ((cityList != null) && (cityList.size() > 0)) {
					cityNames = new String[cityList.size()];
					for (int j = 0; j < cityList.size(); j++) {
						cityNames[j] = cityList.get(j).getName();
						List<District> districtList = cityList.get(j)
								.getDistrictList();
						String[] distrinctNameArray = new String[districtList
								.size()];
						District[] distrinctArray = new District[districtList
								.size()];
						for (int k = 0; k < districtList.size(); k++) {
							distrinctArray[k] = new District(districtList
									.get(k).getName(), districtList.get(k)
									.getZipcode());
							distrinctNameArray[k] = distrinctArray[k].getName();
						}
					}
				}
				// 每一个省份作为一个Key，然后把对应的市作为值传入Map
				super.itemsMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean onConfirmClicked() {
		// 当点击确认时回调监听，执行回调方法
		if (pickListener != null) {
			pickListener.onPicked(this, selectedProvince, selectedCity);
		}
		return true;
	}

	@Override
	protected void onCancelClicked() {

	}

}
