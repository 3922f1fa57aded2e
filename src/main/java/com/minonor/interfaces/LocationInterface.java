package com.minonor.interfaces;

import com.minonor.models.LocationModel;

public interface LocationInterface {
    /**
     * The name and id are passed separately alongside the full LocationModel.
     */
    void locationInterface(String name, int id, LocationModel locationModel);
}
