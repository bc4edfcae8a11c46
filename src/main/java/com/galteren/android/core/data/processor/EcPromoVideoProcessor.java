/*
 * Fetches the URL of a promotional video from the bridge service inherited from the base
 * processor, given the intro video type, site language and video size.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EcPromoVideoProcessor extends EcBaseProcessor {

    public EcPromoVideoProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * Sends the three arguments as query parameters and reads videoURL from the response. A null
     * response yields null. A response without videoURL is rethrown as an EcException with code
     * UNHANDLED, keeping the JSON error as the cause.
     */
    public String loadPromoVideoUrl(String introVideoType, String siteLanguage, String videoSize)
            throws EcException {
        String videoUrl = null;
        Map<EcConstants.QueryParamKey, String> params = new HashMap<EcConstants.QueryParamKey, String>();
        params.put(EcConstants.QueryParamKey.INTRO_VIDEO_TYPE, introVideoType);
        params.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
        params.put(EcConstants.QueryParamKey.VIDEO_SIZE, videoSize);
        JSONObject videoObj = ecBridgeService.loadPromoVideoUrl(context, params);
        if (videoObj != null) {
            try {
                videoUrl = videoObj.getString("videoURL");
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse video URL", e);
            }
        }
        return videoUrl;
    }
}
