package com.galteren.android.core.data.db.content;

/**
 * Entity mapped to table EC_CHANNEL.
 */
public class EcChannel {

    private Long channelId;

    public EcChannel() {
    }

    public EcChannel(Long channelId) {
        this.channelId = channelId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

}
