// Stand-in for the AMap SDK's RegeocodeResult (AMap's search servers cannot run here): named by
// OnGeocodeSearchListener only; reverse geocoding is never asked for.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
