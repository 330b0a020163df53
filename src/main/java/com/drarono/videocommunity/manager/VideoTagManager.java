/*
 * Wraps a VideoTagApi that the constructor builds. Each method makes one call to it and returns
 * the result, and a WSError from the API passes through to the caller.
 */
package com.drarono.videocommunity.manager;

import com.drarono.videocommunity.exception.WSError;
import com.drarono.videocommunity.model.TitleTag;
import com.drarono.videocommunity.model.VideoTag;
import com.drarono.videocommunity.net.VideoTagApi;

import java.util.List;

public class VideoTagManager
{
    private VideoTagApi videoTagApi;

    /**
     * Builds the API once, so every call on this manager uses the same instance.
     */
    public VideoTagManager()
    {
        videoTagApi = new VideoTagApi();
    }

    public List<VideoTag> getVideoTag() throws WSError
    {
        return videoTagApi.getVideoTag();
    }

    public List<TitleTag> getTitleTag() throws WSError
    {
        return videoTagApi.getTitleTag();
    }
    
    /**
     * Returns the API's int for the given type string unchanged. Its meaning is not interpreted
     * here.
     */
    public int getCheckRecord(String type) throws WSError {
    	return videoTagApi.getCheckRecord(type);
    }
}
