/*
 * Part of the in-process replacement of the cloud backend SDK (cn.bmob.v3) and of its server,
 * written for this app: no cloud service can be reached here.
 * A point column value (degrees); addWhereNear and addWhereWithinKilometers measure from it.
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, unlike the SDK's BmobGeoPoint(longitude,
 * latitude) constructor.
 */
public class BmobGeoPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final double EARTH_RADIUS_KM = 6371.0;

	private final String __type = "GeoPoint";
	private double latitude;
	private double longitude;

	/** Great-circle distance. */
	public double distanceInKilometersTo(BmobGeoPoint other) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(other.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(other.longitude - longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
