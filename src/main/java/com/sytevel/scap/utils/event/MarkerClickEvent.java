package com.sytevel.scap.utils.event;

import com.sytevel.scap.http.api.bean.ShipInfoBean;

/**
 * A ship's marker was tapped on the map.
 */
public class MarkerClickEvent {

    private final ShipInfoBean mShipInfoBean;

    public MarkerClickEvent(ShipInfoBean shipInfoBean) {
        mShipInfoBean = shipInfoBean;
    }

    public ShipInfoBean getShipInfoBean() {
        return mShipInfoBean;
    }
}
