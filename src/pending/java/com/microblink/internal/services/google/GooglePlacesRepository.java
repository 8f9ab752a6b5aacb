/*
 * Resolves a GooglePlacesRequest into a MerchantDetection. Each place id is fetched synchronously
 * through the injected GooglePlacesService, and the collected responses are handed to the mapper
 * as one GooglePlacesResult, in id order. A request with a null or empty id list yields null
 * without touching the service.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.List;

//==    Specific for Google      ==//
public class GooglePlacesRepository {

    private GooglePlacesService service;
    private MerchantDetectionMapper<GooglePlacesResult> mapper;

    public GooglePlacesRepository(
            @NonNull GooglePlacesService service,
            @NonNull MerchantDetectionMapper<GooglePlacesResult> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    /**
     * Synchronously looks up every place id of the request.
     *
     * @param request input request filled
     * @return return null if request is invalid, means Id's are null or empty
     */
    public MerchantDetection executeLookupByPlaceId(@NonNull GooglePlacesRequest request) {
        List<String> arrayIDs = request.placesId();
        if (!CollectionUtils.isNullOrEmpty(arrayIDs)) {
            List<GooglePlaceResponse> responseList = new ArrayList<>();
            for (String id : arrayIDs) {
                // One blocking call per id, in sequence, all with the same API key; a duplicate id
                // is fetched twice and appears twice in the list, and whatever the service
                // returns, null included, is added as is.
                GooglePlaceResponse apiResult = service.execute(id, request.apiKey());
                responseList.add(apiResult);
            }

            // Only the response list is set on the result; its single response and phone number
            // stay null for the mapper.
            GooglePlacesResult result = new GooglePlacesResult().responses(responseList);
            return mapper.transform(result);
        }
        return null;
    }


    public interface Listener {
        void onResponse(MerchantResult result);
    }
}
