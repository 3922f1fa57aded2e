package com.minonor.interfaces;

import com.minonor.models.LocationModel;

public interface LocationInterface {
    /**
     * The action ("edit", "click" or "delete") and id are passed alongside the full LocationModel.
     */
    void locationInterface(String what, int id, LocationModel locationModel);
}
