package app.livechat.girlslivechat.models;

import java.io.Serializable;

/**
 * A channel as PlayListActivity receives it under "CHANNEL". The channel key is the id of the
 * playlist that is requested.
 */
public class ChannelModel implements Serializable {

    private String name;
    private String channelKey;

    public ChannelModel(String name, String channelKey) {
        this.name = name;
        this.channelKey = channelKey;
    }

    public String getName() {
        return name;
    }

    public String getChannelKey() {
        return channelKey;
    }
}
