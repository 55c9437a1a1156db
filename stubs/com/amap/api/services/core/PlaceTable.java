// Stand-in for the map SDK's online place data (its maker's servers can't be had): the plain place table places.tsv beside this file, which PoiSearch, Inputtips and GeocodeSearch search.
package com.amap.api.services.core;

import android.text.TextUtils;

import com.amap.api.services.help.Tip;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {
    public static final class Place {
        final String id, name, type, typeCode, province, city, cityCode, adCode, district, address;
        public final LatLonPoint point;

        Place(String[] column) {
            id = column[0];
            name = column[1];
            type = column[2];
            typeCode = column[3];
            province = column[4];
            city = column[5];
            cityCode = column[6];
            adCode = column[7];
            district = column[8];
            address = column[9];
            point = new LatLonPoint(Double.parseDouble(column[10]), Double.parseDouble(column[11]));
        }

        /** a keyword is found in the name or the type; an empty one finds every place */
        public boolean named(String keyword) {
            return TextUtils.isEmpty(keyword) || name.contains(keyword) || type.contains(keyword);
        }

        /** with a category asked, a keyword sharing a word (two characters running) with it names the category: 维修保养 finds 汽车维修's places */
        public boolean named(String keyword, String category) {
            if (named(keyword)) return true;
            for (int i = 0; category != null && i + 2 <= keyword.length(); i++) {
                if (category.contains(keyword.substring(i, i + 2))) return true;
            }
            return false;
        }

        /** categories are the type's levels, separated by ';' or '|' in a query */
        public boolean ofCategory(String category) {
            if (TextUtils.isEmpty(category)) return true;
            for (String one : category.split("[;|]")) {
                if (!one.isEmpty() && type.contains(one)) return true;
            }
            return false;
        }

        /** a city is asked by name (with or without its 市), city code or area code; none asks for every city */
        public boolean inCity(String asked) {
            return TextUtils.isEmpty(asked) || city.contains(asked) || asked.contains(city)
                    || asked.equals(cityCode) || asked.equals(adCode);
        }

        public String area() {
            return province + (province.equals(city) ? "" : city) + district;
        }

        /** metres along the earth's surface */
        public int distanceTo(LatLonPoint from) {
            double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(point.getLatitude());
            double dLat = lat2 - lat1, dLon = Math.toRadians(point.getLongitude() - from.getLongitude());
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        }

        /** distance -1: no point to measure from, as the SDK gives it */
        public PoiItem toPoiItem(int distance) {
            PoiItem item = new PoiItem(id, point, name, address);
            item.setTypeDes(type);
            item.setTypeCode(typeCode);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdName(district);
            item.setAdCode(adCode);
            item.setDistance(distance);
            return item;
        }

        public Tip toTip() {
            Tip tip = new Tip();
            tip.setID(id);
            tip.setName(name);
            tip.setDistrict(area());
            tip.setAdcode(adCode);
            tip.setAddress(address);
            tip.setPostion(point);
            tip.setTypeCode(typeCode);
            return tip;
        }
    }

    private static List<Place> places;

    private PlaceTable() {
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceTable.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) read.add(new Place(line.split("\t")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("the place table can't be read", e);
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }
}
