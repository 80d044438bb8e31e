/*
 * Holds the list of nearby stores, each with an id, a name and a distance. The id is what a caller
 * would use to choose a store.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 附近的门店
 */
public class LocalStoreListResponseDto {
    private List<LocalStoreListResponse> data;

    public List<LocalStoreListResponse> getData() {
        return data;
    }

    public class LocalStoreListResponse {
        private String id;
        private String store_name;
        /**
         * Metres as a double, so 1500.0 would be shown as 1.5 km after dividing by 1000.
         */
        private double distance;  //米

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public double getDistance() {
            return distance;
        }
    }
}
