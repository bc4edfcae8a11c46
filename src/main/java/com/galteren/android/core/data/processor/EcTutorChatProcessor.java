package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcChatAccount;
import com.galteren.android.core.data.db.content.EcChatMessage;
import com.galteren.android.core.data.db.content.EcChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.ChatAccountEntity;
import com.galteren.android.core.newarchitecture.data.entity.ChatConfigurationEntity;
import com.galteren.android.core.newarchitecture.data.entity.ChatMessageEntity;
import com.galteren.android.core.newarchitecture.data.entity.ChatRoomEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat with tutor staff: the chat account and room from the tutor service (kept in the content db),
 * the chat configuration and token, and the messages kept in the content db.
 */
public class EcTutorChatProcessor extends EcBaseProcessor {

    private static int chatStaffPresentCount;

    public EcTutorChatProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public ChatAccount getChatAccount() throws EcException {
        checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        return persistChatAccount(ecTutorService.getChatAccount(context, parameters));
    }

    public ChatAccount postChatAccount() throws EcException {
        checkNonAnonymousAccountRequired();
        return persistChatAccount(ecTutorService.postChatAccount(context));
    }

    public ChatRoom getChatRoom() throws EcException {
        checkNonAnonymousAccountRequired();
        return persistChatRoom(ecTutorService.getChatRoom(context));
    }

    public ChatRoom postChatRoom(int script, EcConstants.SessionType sessionType, Long dialogId) throws EcException {
        checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.SCRIPT, Integer.toString(script));
        if (sessionType != null) {
            parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sessionType.toString());
        }
        if (dialogId != null) {
            parameters.put(EcConstants.QueryParamKey.DIALOG_ID, Long.toString(dialogId));
        }
        return persistChatRoom(ecTutorService.postChatRoom(context, parameters));
    }

    public ChatToken getChatToken() throws EcException {
        return ecTutorService.getChatToken(context);
    }

    public ChatConfiguration getChatConfiguration() throws EcException {
        try {
            return ChatConfigurationEntity.parse(ecTutorService.getChatConfiguration(context));
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse chat configuration.", e);
        }
    }

    public void putStartChat(long chatRoomId) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.CHAT_ID, Long.toString(chatRoomId));
        ecTutorService.putStartChat(parameters);
    }

    public int getChatStaffPresentCount() throws EcException {
        chatStaffPresentCount = ecTutorService.getChatStaffPresentCount(context);
        return chatStaffPresentCount;
    }

    public int getChatStaffPresentCountFromCache() {
        return chatStaffPresentCount;
    }

    /**
     * Keeps a message of the user's chat: the row with the same provider id, else with the same send
     * time (a message sent before the provider gave it an id), is updated; otherwise one is added.
     */
    public ChatMessage persistChat(ChatMessage chatMessage) throws EcException {
        long accountId = getCurrentUserAccountId();
        EcChatMessage ecChatMessage = null;
        if (chatMessage.getProviderId() != null) {
            ecChatMessage = ecContentDb.loadChatMessageWithProviderId(accountId, chatMessage.getProviderId());
        }
        if (ecChatMessage == null && chatMessage.getDateSent() != null) {
            ecChatMessage = ecContentDb.loadChatMessageWithDateSent(accountId, chatMessage.getDateSent());
        }
        boolean isNew = ecChatMessage == null;
        if (isNew) {
            ecChatMessage = new EcChatMessage();
            ecChatMessage.setAccountId(accountId);
        }
        ecChatMessage.setBody(chatMessage.getMessage());
        ecChatMessage.setSender(chatMessage.getSender());
        ecChatMessage.setDateSent(chatMessage.getDateSent());
        ecChatMessage.setProviderMessageId(chatMessage.getProviderId());
        ecChatMessage.setState(chatMessage.getState());
        ecChatMessage.setType(chatMessage.getType());
        if (isNew) {
            ecContentDb.insertChatMessage(ecChatMessage);
        } else {
            ecContentDb.updateChatMessage(ecChatMessage);
        }
        return new ChatMessageEntity(ecChatMessage);
    }

    public List<ChatMessage> getChatMessages(int count, int offset) throws EcException {
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (EcChatMessage ecChatMessage : ecContentDb.loadChatMessages(getCurrentUserAccountId(), count, offset)) {
            chatMessages.add(new ChatMessageEntity(ecChatMessage));
        }
        return chatMessages;
    }

    public ChatMessage getMessage(long messageId) {
        EcChatMessage ecChatMessage = ecContentDb.loadChatMessageId(messageId);
        return ecChatMessage == null ? null : new ChatMessageEntity(ecChatMessage);
    }

    private ChatAccount persistChatAccount(JSONObject json) throws EcException {
        long accountId = getCurrentUserAccountId();
        try {
            EcChatAccount ecChatAccount = ecContentDb.loadChatAccount(accountId);
            boolean isNew = ecChatAccount == null;
            if (isNew) {
                ecChatAccount = new EcChatAccount();
                ecChatAccount.setAccountId(accountId);
            }
            ecChatAccount.setChatAccountId(json.getLong("chatAccountID"));
            ecChatAccount.setChatUsername(json.getString("chatUsername"));
            ecChatAccount.setChatPassword(encryptPassword(json.getString("chatPassword")));
            if (isNew) {
                ecContentDb.insertChatAccount(ecChatAccount);
            } else {
                ecContentDb.updateChatAccount(ecChatAccount);
            }
            return new ChatAccountEntity(ecChatAccount);
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse chat account.", e);
        }
    }

    private ChatRoom persistChatRoom(JSONObject json) throws EcException {
        long accountId = getCurrentUserAccountId();
        try {
            EcChatRoom ecChatRoom = ecContentDb.loadChatRoom(accountId);
            boolean isNew = ecChatRoom == null;
            if (isNew) {
                ecChatRoom = new EcChatRoom();
                ecChatRoom.setAccountId(accountId);
            }
            ecChatRoom.setChatId(json.getLong("chatID"));
            ecChatRoom.setChatRoomId(json.getString("chatRoomID"));
            ecChatRoom.setChatRoomName(json.optString("chatRoomName", null));
            if (isNew) {
                ecContentDb.insertChatRoom(ecChatRoom);
            } else {
                ecContentDb.updateChatRoom(ecChatRoom);
            }
            return new ChatRoomEntity(ecChatRoom);
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to properly parse chat room.", e);
        }
    }
}
