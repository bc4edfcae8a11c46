package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;

/**
 * Asks the tutor service how many chat staff are present now.
 */
public class EcTutorChatStaffPresentProcessor extends EcBaseProcessor {

    public EcTutorChatStaffPresentProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public Integer getChatPresentStaffFromNetwork() throws EcException {
        return ecTutorService.getChatStaffPresentCountFromNetwork(context);
    }
}
