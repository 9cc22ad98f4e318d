package com.garnolix.android.cmkpy.net.responses;

import com.garnolix.android.cmkpy.domain.Concession;

import java.util.ArrayList;

/**
 * Concession menu of a cinema, under the key ConcessionItems.
 */
public class ConcessionsResponse extends BaseResponseVista {
    private ArrayList<Concession> ConcessionItems;

    public ArrayList<Concession> getConcessionItems() {
        return ConcessionItems;
    }
}
